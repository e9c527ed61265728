/*
 * Handles the two choices of a photo popup. Mode 0 closes the popup and starts a camera capture
 * through ImageUtils. Mode 1 opens the gallery picker when the read-storage permission is already
 * granted; otherwise it asks for that permission. Both the picker and the permission request use
 * code 2, so their results come back to the activity under that code. Any other mode throws.
 */
package app.alvitia

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.billing.ImageUtils
import com.lannero.workout.activity.MainActivity

class PickerPopupClickListener(
    private val mode: Int,
    private val listener: StatisticsFragment.PhotoPopupListener,
    private val popup: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                popup.dismiss()
                ImageUtils.dispatchTakePictureIntent(listener.fragment.requireActivity() as MainActivity)
            }
            1 -> {
                val activity = listener.fragment.requireActivity() as MainActivity
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                    try {
                        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        // Lets the receiver of the result read the picked image URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivityForResult(intent, 2)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // The gallery is not opened after this call; this tap only asks for the
                    // permission.
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 2)
                }

                // The popup is closed after either branch has started its request.
                popup.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
