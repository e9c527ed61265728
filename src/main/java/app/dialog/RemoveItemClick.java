/*
 * Removes the picture at the pager's current position from PicturesViewModel, saves the shorter
 * list and updates the photo dialog, closing it once no pictures remain.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;

import app.viewmodel.PicturesViewModel;

import java.util.List;

public final class RemoveItemClick implements View.OnClickListener {
    public final PhotoDialogFragment photoDialog;
    public final View dialogView;

    public RemoveItemClick(PhotoDialogFragment photoDialog, View dialogView) {
        this.photoDialog = photoDialog;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(View view) {
        PicturesViewModel picturesViewModel = photoDialog.picturesViewModel;
        String str = picturesViewModel.pictures.getValue().get(photoDialog.pager.getCurrentItem());
        // For example, with picturesDir "/p/" and path "/p/a.jpg", pictureUri becomes "a.jpg".
        picturesViewModel.pictureUri = str.replace(picturesViewModel.picturesDir, "");
        List<String> pictureList = picturesViewModel.pictures.getValue();
        // Removing by value drops only the first equal entry if a path appears twice; the same
        // list object is then set back on the LiveData.
        pictureList.remove(str);
        picturesViewModel.pictures.setValue(pictureList);
        picturesViewModel.savePictures(picturesViewModel.pictures.getValue());
        photoDialog.onPictureRemoved(dialogView);
        // On an empty list the dialog is dismissed, and onPictureRemoved receives the activity's
        // fragment container instead of the dialog's view.
        if (photoDialog.picturesViewModel.pictures.getValue().size() == 0) {
            photoDialog.dismiss();
            photoDialog.onPictureRemoved(photoDialog.getActivity().findViewById(R.id.fragment_container));
            return;
        }
        photoDialog.refreshPictures();
    }
}
