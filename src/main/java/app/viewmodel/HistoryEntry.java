package app.viewmodel;

import java.util.Calendar;

/**
 * One stored reminder. position is the sort key used by EntryOrderComparator.
 */
public class HistoryEntry {

  public int position;

  public boolean isCompleted;

  public String name;

  public Calendar date;

  public boolean pendingState;

  public HistoryEntry(final int position,
                      final boolean isCompleted,
                      final String name,
                      final Calendar date,
                      final boolean pendingState) {
    this.position = position;
    this.isCompleted = isCompleted;
    this.name = name;
    // The Calendar reference is stored as given, so later changes to that object show up here.
    this.date = date;
    this.pendingState = pendingState;
  }
}
