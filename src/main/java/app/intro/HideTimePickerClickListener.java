/*
 * Collapses a reminder row's time picker when tapped by passing false to the adapter's
 * setExpanded. The holder must be a ReminderAdapter.ReminderHolder or the cast throws.
 */
package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HideTimePickerClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      owner.setExpanded((ReminderAdapter.ReminderHolder) holder, false);
   }

   public HideTimePickerClickListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}
