/*
 * Timer task that moves the upgrade screen's pager one page per tick by posting the change to the
 * main thread. The page index is kept in the activity's currentPage field, which each tick reads
 * and rewrites before applying it to the pager.
 */
package app.base;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.lannero.workout.activity.ProUpgradeActivity;

import java.util.TimerTask;

public final class ProUpgradeSlideTask extends TimerTask {
    public final ProUpgradeActivity activity;
    public ProUpgradeSlideTask(ProUpgradeActivity proUpgradeActivity) {
        activity = proUpgradeActivity;
    }

    @Override
    public void run() {
        // The timer runs on its own thread, so the update is posted with zero delay to the main
        // looper, where the views may be changed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public final void run() {

                ProUpgradeActivity upgradeActivity = activity;
                final int page = upgradeActivity.currentPage;

                final androidx.viewpager.widget.PagerAdapter adapter = ((ViewPager) upgradeActivity.findCachedView(R.id.proUpgradePager)).getAdapter();

                // currentPage wraps to 0 when it equals getCount() - 1, otherwise it advances by
                // one. The stored value is then applied to the pager.
                upgradeActivity.currentPage = page == adapter.getCount() - 1 ? 0 : ProUpgradeSlideTask.this.activity.currentPage + 1;

                ((ViewPager) ProUpgradeSlideTask.this.activity.findCachedView(R.id.proUpgradePager)).setCurrentItem(ProUpgradeSlideTask.this.activity.currentPage);
            }


        }, 0);
    }
}
