/*
 * Smoothly scrolls a HorizontalScrollView so a given child view sits horizontally centred. It is a
 * Runnable so it can be posted and run once layout has set the view's bounds.
 */
package app.billing;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class CenterScrollRunnable implements Runnable {
    public final HorizontalScrollView scrollView;

    public final View target;

    public CenterScrollRunnable(HorizontalScrollView scrollView, View target) {
        this.scrollView = scrollView;
        this.target = target;
    }

    public final void run() {
        // This takes the target's centre minus half the viewport: with left 300, right 500 and
        // width 400, it gives (800 - 400) / 2 = 200.
        scrollView.smoothScrollTo((this.target.getLeft() + this.target.getRight() - scrollView.getWidth()) / 2, 0);
    }
}
