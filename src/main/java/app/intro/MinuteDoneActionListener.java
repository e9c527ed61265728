/*
 * Handles the keyboard's done action in a reminder row's minute field: it clears that field's
 * focus and hides the keyboard through the adapter.
 */
package app.intro;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MinuteDoneActionListener implements TextView.OnEditorActionListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      // Other editor actions do nothing here. Returning false in every case leaves the event to
      // the default editor handling.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         ((ReminderAdapter.ReminderHolder) holder).minuteEdit.clearFocus();
         owner.hideKeyboard(textView);
      }
      return false;
   }

   public MinuteDoneActionListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}
