/*
 * Shows the given floating action button when run. FabScrollHideListener posts it 100 ms after
 * each scroll.
 */
package app.alvitia;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ShowFabRunnable implements Runnable {
  public final FloatingActionButton fab;

  public ShowFabRunnable(FloatingActionButton fab) {
    this.fab = fab;
  }

  @Override
  public final void run() {
    fab.show();
  }
}
