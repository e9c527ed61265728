package app.intro;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EditorDoneActionListener implements TextView.OnEditorActionListener {
   public final RecyclerView.ViewHolder holder;

   @Override
   public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
      RecyclerView.ViewHolder holder = this.holder;
      // Action code 6 moves focus from the hour field to the minute field. Returning false keeps
      // the default editor handling.
      if (i == 6) {
         ((ReminderAdapter.ReminderHolder) holder).minuteEdit.requestFocus();
         ((ReminderAdapter.ReminderHolder) holder).hourEdit.clearFocus();
      }
      return false;
   }

   public EditorDoneActionListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
   }
}
