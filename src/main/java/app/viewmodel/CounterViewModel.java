package app.viewmodel;

import android.app.Application;

/**
 * counter starts at 0. maxLevel is 3 unless a caller changes it.
 */
public final class CounterViewModel extends h.p.a {

  public h.p.q<Integer> counter;

  public int maxLevel = 3;

  public CounterViewModel(final Application application) {
    super(application);
    counter = new h.p.q<>();
    counter.i(0);
  }
}
