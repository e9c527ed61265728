package app.intro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public final class ShowTimePickerClickListener implements View.OnClickListener {
   public final ReminderAdapter owner;
   public final RecyclerView.a0 holder;

   @Override
   public final void onClick(View view) {
      ReminderAdapter owner = this.owner;
      RecyclerView.a0 holder = this.holder;
      Objects.requireNonNull(owner);
      // Tapping only expands the row. HideTimePickerClickListener collapses it by passing false.
      owner.setExpanded((ReminderAdapter.ReminderHolder) holder, true);
   }

   public ShowTimePickerClickListener(ReminderAdapter reminderAdapter, RecyclerView.a0 holder) {
      this.owner = reminderAdapter;
      this.holder = holder;
   }
}
