/*
 * Sorts reminders through one shared stateless instance. For example, positions 2 and 5 give -3,
 * so 2 comes first.
 */
package app.viewmodel;

import java.util.Comparator;

/**
 * Orders reminders by ascending position.
 */
public final class EntryOrderComparator implements Comparator<Reminder> {

  public static final EntryOrderComparator INSTANCE = new EntryOrderComparator();

  @Override
  public final int compare(final Reminder o1, final Reminder o2) {
    return o1.position - o2.position;
  }
}
