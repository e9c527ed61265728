package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class HideTimePickerClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.a0 holder;

   @Override
   public final void onClick(View view) {
      ReminderAdapter owner = this.owner;
      RecyclerView.a0 holder = this.holder;
      Objects.requireNonNull(owner);
      // Collapses the row by passing false. The show and focus listeners expand it by passing
      // true.
      owner.setExpanded((ReminderAdapter.ReminderHolder) holder, false);
   }

   public HideTimePickerClickListener(ReminderAdapter reminderAdapter, RecyclerView.a0 holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}
