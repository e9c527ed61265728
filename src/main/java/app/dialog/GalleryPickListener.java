/*
 * Closes the photo dialog and its popup, then opens the system image picker from the hosting
 * activity, or asks for storage read permission if it has not been granted. The picker launch and
 * the permission request both use request code 2. The activity's result callback and its
 * permission callback are separate, so the shared code does not make them clash.
 */
package app.dialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.lannero.workout.activity.MainActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class GalleryPickListener implements View.OnClickListener {
  public final PhotoDialogFragment.AddPhotoClickListener addPhotoListener;
  public final PopupWindow popup;

  public GalleryPickListener(final PhotoDialogFragment.AddPhotoClickListener addPhotoListener,
      final PopupWindow popup) {
    this.addPhotoListener = addPhotoListener;
    this.popup = popup;
  }

  @Override 
  public final void onClick(final View view) {
    addPhotoListener.photoDialog.dismiss();
    popup.dismiss();
    // The cast throws ClassCastException unless the dialog's host activity is MainActivity.
    final MainActivity activity = (MainActivity) addPhotoListener.photoDialog.getActivity();
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      try {
        Intent gallPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Lets the app that picks the image pass read access on the returned content URI.
        gallPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(gallPickerIntent, 2);
      } catch (final ActivityNotFoundException e) {
        // When no installed app handles ACTION_PICK, the error is only logged and the user sees
        // nothing happen.
        e.printStackTrace();
      }
    } else {
      final String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
      ActivityCompat.requestPermissions(activity, permissions, 2);
    }
  }
}
