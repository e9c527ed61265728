package app.dialog;

import android.view.View;

public final class UndoRemoveClickListener implements View.OnClickListener {
  public final PhotoDialogFragment photoDialog;

  public UndoRemoveClickListener(final PhotoDialogFragment photoDialog) {
    this.photoDialog = photoDialog;
  }

  @Override 
  public final void onClick(final View view) {
    // Adds the picture at pictureUri back, then refreshes the pager only while a photo dialog is
    // showing.
    photoDialog.picturesViewModel.addPicture(photoDialog.picturesViewModel.pictureUri);
    if (PhotoDialogFragment.isShowing) photoDialog.refreshPictures();
  }
}
