package app.viewmodel;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

/**
 * Orders history entries by ascending position.
 */
public final class EntryOrderComparator implements Comparator<HistoryEntry>, j$.util.Comparator {

  public static final EntryOrderComparator INSTANCE = new EntryOrderComparator();

  @Override
  public final int compare(final HistoryEntry o1, final HistoryEntry o2) {
    // Subtraction assumes positions lie close enough that the difference fits in an int. For
    // example, Integer.MIN_VALUE - 1 wraps to Integer.MAX_VALUE and misorders.
    return o1.position - o2.position;
  }

  /**
   * These overrides forward to the Comparator$_CC defaults, so both Comparator interfaces share
   * one behaviour.
   */
  @Override
  public Comparator<HistoryEntry> reversed() {
    return Comparator$_CC.$default$reversed(this);
  }

  @Override
  public Comparator thenComparing(Function function) {
    return Comparator$_CC.$default$thenComparing(this, function);
  }

  @Override
  public Comparator thenComparing(Function function, Comparator comparator) {
    return Comparator$_CC.$default$thenComparing(this, function, comparator);
  }

  @Override
  public Comparator thenComparing(Comparator comparator) {
    return Comparator$_CC.$default$thenComparing(this, comparator);
  }

  @Override
  public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
    return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
  }

  @Override
  public Comparator thenComparingInt(ToIntFunction toIntFunction) {
    return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
  }

  @Override
  public Comparator thenComparingLong(ToLongFunction toLongFunction) {
    return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
  }
}
