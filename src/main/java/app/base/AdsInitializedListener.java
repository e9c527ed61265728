/*
 * Marks the main activity's ad helper as ready once the ads SDK reports that initialization has
 * finished.
 */
package app.base;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lannero.workout.activity.MainActivity;

public final class AdsInitializedListener implements OnInitializationCompleteListener {
    public final MainActivity activity;
    public AdsInitializedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * The flag is set whatever the status reports, so ready only means that this callback arrived.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Only records that initialization finished. The status argument is not read.
        activity.adHelper.isReady = true;
    }
}
