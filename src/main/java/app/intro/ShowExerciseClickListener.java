package app.intro;

import android.view.View;

import app.dialog.ExerciseDialog;
import app.dialog.ExerciseFragment;

import androidx.appcompat.app.AppCompatActivity;

public final class ShowExerciseClickListener implements View.OnClickListener {
   public final int exerciseIndex;
   public final OverviewAdapter owner;

   @Override
   public final void onClick(View view) {
      // Nothing opens while ExerciseDialog.isShowing, so repeated taps don't stack dialogs. The
      // index is passed as the dialog's tag, as its decimal string.
      if (!ExerciseDialog.isShowing) {
         new ExerciseFragment().show(((AppCompatActivity) owner.context).getSupportFragmentManager(), String.valueOf(exerciseIndex));
      }
   }

   public ShowExerciseClickListener(OverviewAdapter overviewAdapter, int exerciseIndex) {
      this.owner = overviewAdapter;
      this.exerciseIndex = exerciseIndex;
   }
}
