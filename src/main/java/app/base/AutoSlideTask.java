/*
 * Timer task that, on each tick, posts a PageAdvancer to the main thread, which moves the pager
 * one page forward or back to the first page.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.lannero.workout.activity.MainActivity;

import java.util.TimerTask;

public class AutoSlideTask extends TimerTask {

        public final ViewPager pager;
        public AutoSlideTask(MainActivity activity, ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).postDelayed(new PageAdvancer(pager), 0);
        }
}
