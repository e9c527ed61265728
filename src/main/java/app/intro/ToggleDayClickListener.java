/*
 * Turns one day of a reminder on or off. It copies the reminder's days string, flips the character
 * at charIndex between ReminderAdapter.ON_CHAR and OFF_CHAR, and stores the result for the same
 * reminder.
 */
package app.intro;

import android.view.View;

public final class ToggleDayClickListener implements View.OnClickListener {
   public final int charIndex;
   /**
    * Fixed when the listener is built, unlike the holder-based listeners that read the adapter
    * position on each tap.
    */
   public final int position;
   public final ReminderAdapter owner;

   @Override
   public final void onClick(View view) {
      StringBuilder sb = new StringBuilder(owner.reminderViewModel.getReminderDays(position).getValue());
      // Any character other than ON_CHAR becomes ON_CHAR. A charIndex outside the string makes
      // setCharAt throw.
      sb.setCharAt(charIndex, owner.reminderViewModel.getReminderDays(position).getValue()
              .charAt(charIndex) == ReminderAdapter.ON_CHAR ? ReminderAdapter.OFF_CHAR : ReminderAdapter.ON_CHAR);
      owner.reminderViewModel.setReminderDays(sb.toString(), position);
   }

   public ToggleDayClickListener(ReminderAdapter reminderAdapter, int position, int charIndex) {
      this.owner = reminderAdapter;
      this.position = position;
      this.charIndex = charIndex;
   }
}
