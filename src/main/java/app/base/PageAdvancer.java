package app.base;

import androidx.viewpager.widget.ViewPager;

public final class PageAdvancer implements Runnable {
    public final ViewPager pager;

    public PageAdvancer(ViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void run() {
        ViewPager v = pager;

        // When the current item equals c() - 1 the pager wraps to item 0; otherwise it moves
        // forward one.
        v.setCurrentItem(v.getCurrentItem() == v.getAdapter().getCount() - 1 ? 0 : v.getCurrentItem() + 1);
    }
}
