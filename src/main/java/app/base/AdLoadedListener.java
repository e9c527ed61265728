package app.base;

import com.lannero.workout.activity.MainActivity;

public final class AdLoadedListener implements c.e.b.b.a.w.c_2 {
    public final MainActivity activity;
    public AdLoadedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void a(c.e.b.b.a.w.b status) {
        MainActivity mainActivity = activity;

        // Only records that initialization finished. The status argument is not read.
        mainActivity.adHelper.isReady = true;
    }
}
