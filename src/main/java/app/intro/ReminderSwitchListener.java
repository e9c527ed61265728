package app.intro;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final ReminderAdapter owner;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      // The checked state is stored under the holder's adapter position as read at change time, not
      // a position captured when the listener was built.
      owner.reminderViewModel.setReminderEnabled(isChecked, holder.getAdapterPosition());
   }

   public ReminderSwitchListener(ReminderAdapter reminderAdapter, RecyclerView.ViewHolder holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}
