package app.alvitia;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Each scroll reposts ShowFabRunnable 100 ms out, so it runs only after scrolling stops for that
 * long.
 */
public final class FabScrollHideListener implements ViewTreeObserver.OnScrollChangedListener {
  public final FloatingActionButton fab;
  public final Handler handler;

  public FabScrollHideListener(FloatingActionButton fab, Handler handler) {
    this.fab = fab;
    this.handler = handler;
  }

  @Override
  public final void onScrollChanged() {
    fab.hide();
    // Passing null clears every pending message on this handler, not only earlier hides.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(new ShowFabRunnable(fab), 100);
  }
}
