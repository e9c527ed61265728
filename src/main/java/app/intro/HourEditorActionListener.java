package app.intro;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class HourEditorActionListener implements TextView.OnEditorActionListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
      ReminderAdapter owner = this.owner;
      RecyclerView.ViewHolder holder = this.holder;
      Objects.requireNonNull(owner);
      // On the done action, minute focus is cleared and the keyboard is hidden for this field.
      // Returning false lets the editor's default handling still run.
      if (i == EditorInfo.IME_ACTION_DONE) {
         ((ReminderAdapter.ReminderHolder) holder).minuteEdit.clearFocus();
         owner.hideKeyboard(textView);
      }
      return false;
   }

   public HourEditorActionListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}
