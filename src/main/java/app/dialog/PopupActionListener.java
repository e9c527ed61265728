/*
 * Closes the photo dialog and its popup window, then passes the hosting activity to
 * ImageUtils.dispatchTakePictureIntent to start the camera path.
 */
package app.dialog;

import android.view.View;
import android.widget.PopupWindow;

import app.billing.ImageUtils;
import com.lannero.workout.activity.MainActivity;

public final class PopupActionListener implements View.OnClickListener {
  public final PhotoDialogFragment.AddPhotoClickListener addPhotoListener;
  public final PopupWindow popup;

  public PopupActionListener(final PhotoDialogFragment.AddPhotoClickListener addPhotoListener,
      final PopupWindow popup) {
    this.addPhotoListener = addPhotoListener;
    this.popup = popup;
  }

  @Override 
  public final void onClick(final View view) {
    addPhotoListener.photoDialog.dismiss();
    popup.dismiss();
    // The cast requires the dialog's host activity to be MainActivity.
    ImageUtils.dispatchTakePictureIntent((MainActivity) addPhotoListener.photoDialog.getActivity());
  }
}
