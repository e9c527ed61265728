package app.base;

import androidx.viewpager.widget.ViewPager;

public final class PageAdvancer implements Runnable {
    public final ViewPager pager;

    public PageAdvancer(ViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void run() {
        // When the current item equals getCount() - 1 the pager wraps to item 0; otherwise it moves
        // forward one.
        pager.setCurrentItem(pager.getCurrentItem() == pager.getAdapter().getCount() - 1 ? 0 : pager.getCurrentItem() + 1);
    }
}
