package app.intro;

import android.view.View;

import app.dialog.ExerciseDialog;
import app.dialog.ExerciseFragment;

import java.util.Objects;
import androidx.appcompat.app.AppCompatActivity;

public final class ShowNumberPickerClickListener implements View.OnClickListener {
   public final int value;
   public final OverviewAdapter owner;

   @Override
   public final void onClick(View view) {
      OverviewAdapter owner = this.owner;
      int i = this.value;
      Objects.requireNonNull(owner);
      // Nothing opens while ExerciseDialog.isShowing, so repeated taps don't stack dialogs. The
      // value is passed as its decimal string.
      if (!ExerciseDialog.isShowing) {
         new ExerciseFragment().show(((AppCompatActivity) owner.context).getSupportFragmentManager(), String.valueOf(i));
      }
   }

   public ShowNumberPickerClickListener(OverviewAdapter overviewAdapter, int i) {
      this.owner = overviewAdapter;
      this.value = i;
   }
}
