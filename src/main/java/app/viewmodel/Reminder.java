package app.viewmodel;

import java.util.Calendar;

/**
 * One stored reminder. position is the sort key used by EntryOrderComparator.
 */
public class Reminder {

  public int position;

  public boolean isEnabled;

  public String days;

  public Calendar time;

  public boolean pendingState;

  public Reminder(final int position,
                  final boolean isEnabled,
                  final String days,
                  final Calendar time,
                  final boolean pendingState) {
    this.position = position;
    this.isEnabled = isEnabled;
    this.days = days;
    // The Calendar reference is stored as given, so later changes to that object show up here.
    this.time = time;
    this.pendingState = pendingState;
  }
}
