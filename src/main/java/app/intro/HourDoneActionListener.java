package app.intro;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HourDoneActionListener implements TextView.OnEditorActionListener {
   public final RecyclerView.ViewHolder holder;

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      // The done action moves focus from the hour field to the minute field. Returning false keeps
      // the default editor handling.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         ((ReminderAdapter.ReminderHolder) holder).minuteEdit.requestFocus();
         ((ReminderAdapter.ReminderHolder) holder).hourEdit.clearFocus();
      }
      return false;
   }

   public HourDoneActionListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
   }
}
