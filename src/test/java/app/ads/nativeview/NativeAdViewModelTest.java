/*
 * Robolectric tests of the native ad flow as seen from MainActivity. Each test opens the first
 * workout's overview through overviewAdBox, then inspects the activity's adHelper and the ad
 * containers on the overview and statistics tabs. The tests share the activity field main and the
 * purchase state set through PlayStore, which tearDown resets so a granted purchase does not carry
 * into the next test. Ad age is controlled by rewriting lastLoadTime instead of waiting.
 */
package app.ads.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewModelTest {
    private MainActivity main;

    @After
    public void tearDown() {
        PlayStore.revokePurchasesForTest();
        // Every test calls overviewAdBox first, so main is set by the time this runs.
        main.autoSlideTimer.cancel();
    }

    /** Workouts tab, first (free) workout: its overview, whose first row is the ad box. */
    private ViewGroup overviewAdBox() {
        AppRun.introDone().apply();
        main = AppRun.launch().get();
        AppRun.tab(main, 1);
        ((RecyclerView) main.findViewById(R.id.workoutsRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idle runs the work queued by the click on the first workout row, so the overview and its
        // ad box exist before native_container is looked up.
        AppRun.idle();
        return main.findViewById(R.id.native_container);
    }

    private static String headline(ViewGroup box) {
        return ((TextView) box.findViewById(R.id.ad_headline)).getText().toString();
    }

    @Test
    public void freeUserGetsFiveAdsRotatedIntoOverviewAndStatistics() {
        ViewGroup box = overviewAdBox();
        assertTrue(main.adHelper.isReady);
        // The cache holds five ads; the overview shows the first and the statistics tab (tab 2)
        // the second, so successive ad slots take successive cached ads.
        assertEquals(5, main.adHelper.nativeAdsCache.size());
        assertEquals("Sample ad 1", headline(box));

        AppRun.tab(main, 2);
        assertEquals("Sample ad 2", headline(main.findViewById(R.id.adContainer)));
    }

    @Test
    public void proUserGetsNoAds() {
        PlayStore.grantPurchaseForTest("abw.all.lifetime");
        ViewGroup box = overviewAdBox();
        AppRun.tab(main, 2);
        // With a purchase granted, both ad containers stay empty and nothing is cached.
        assertEquals(0, box.getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adContainer)).getChildCount());
        assertTrue(main.adHelper.nativeAdsCache.isEmpty());
    }

    @Test
    public void cachedAdsServeForAnHourThenReload() {
        overviewAdBox();
        NativeAdViewModel ads = main.adHelper;
        Object first = ads.nativeAdsCache.get(0);
        // 59 minutes old is still under the hour, so the statistics tab serves the cached second
        // ad instead of reloading.
        ads.lastLoadTime = new Date(System.currentTimeMillis() - 59 * 60000L);
        AppRun.tab(main, 2);
        assertEquals("Sample ad 2", headline(main.findViewById(R.id.adContainer)));

        // An hour old: the box stays empty, and five fresh ads replace the cache.
        ads.lastLoadTime = new Date(System.currentTimeMillis() - 60 * 60000L);
        // Switching to tab 0 and back makes the statistics tab ask for an ad again, now with a
        // cache exactly 60 minutes old.
        AppRun.tab(main, 0);
        AppRun.tab(main, 2);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adContainer)).getChildCount());
        assertEquals(5, ads.nativeAdsCache.size());
        // The whole cache was replaced: the earlier first ad is gone even though the count is five
        // again.
        assertFalse(ads.nativeAdsCache.contains(first));
    }

    @Test
    public void adsArrivingInTheBackgroundAreDroppedAndALaterLoadRequestsAgain() {
        overviewAdBox();
        NativeAdViewModel ads = main.adHelper;
        ads.nativeAdsCache.clear();
        // Ads that arrive while the activity counts as in the background must not fill the cache;
        // the flag is restored before the assertions so the second load runs as foreground.
        MainActivity.isInForeground = false;
        ads.loadNativeAds();
        AppRun.idle();
        MainActivity.isInForeground = true;
        assertTrue(ads.nativeAdsCache.isEmpty());
        // The dropped load does not block a later request: this one fills the cache with five ads.
        ads.loadNativeAds();
        AppRun.idle();
        assertEquals(5, ads.nativeAdsCache.size());
    }

    @Test
    public void overviewAdRowCollapsedForAStaleCacheShowsTheFreshAds() {
        overviewAdBox();
        main.adHelper.lastLoadTime = new Date(System.currentTimeMillis() - 60 * 60000L);
        RecyclerView list = main.findViewById(R.id.exercises);
        // The first rebind sees the hour-old cache and collapses the ad row; the second, after
        // fresh ads arrived, makes it visible again.
        list.getAdapter().notifyItemChanged(0);
        assertEquals(View.GONE, AppRun.item(list, 0).getVisibility());
        list.getAdapter().notifyItemChanged(0);
        assertEquals(View.VISIBLE, AppRun.item(list, 0).getVisibility());
    }
}
