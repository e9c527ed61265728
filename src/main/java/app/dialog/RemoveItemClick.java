package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;

import app.viewmodel.PicturesViewModel;

import java.util.List;

/**
 * Removes the picture currently shown in the pager, saves the list, and refreshes the view or
 * closes it when nothing is left.
 */
public final class RemoveItemClick implements View.OnClickListener {
    public final WorkoutFragment owner;
    public final View view;

    public RemoveItemClick(WorkoutFragment workoutFragment, View view2) {
        this.owner = workoutFragment;
        this.view = view2;
    }

    @Override
    public final void onClick(View view2) {
        WorkoutFragment workoutFragment = this.owner;
        View view3 = this.view;
        PicturesViewModel picturesViewModel = workoutFragment.picturesViewModel;
        String str = picturesViewModel.pictures.getValue().get(workoutFragment.pager.getCurrentItem());
        // The removed path is kept relative to picturesDir.
        picturesViewModel.pictureUri = str.replace(picturesViewModel.picturesDir, "");
        List<String> pictureList = picturesViewModel.pictures.getValue();
        // Only the first equal entry is removed. A duplicate path stays in the list.
        pictureList.remove(str);
        picturesViewModel.pictures.setValue(pictureList);
        picturesViewModel.savePictures(picturesViewModel.pictures.getValue());
        workoutFragment.onPictureRemoved(view3);
        // When the last picture is gone, onPictureRemoved is called a second time, with the
        // fragment container, and refreshPictures is skipped.
        if (workoutFragment.picturesViewModel.pictures.getValue().size() == 0) {
            workoutFragment.dismiss();
            workoutFragment.onPictureRemoved(workoutFragment.getActivity().findViewById(R.id.fragment_container));
            return;
        }
        workoutFragment.refreshPictures();
    }
}
