package app.base;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lannero.workout.activity.MainActivity;

public final class AdLoadedListener implements OnInitializationCompleteListener {
    public final MainActivity activity;
    public AdLoadedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        MainActivity mainActivity = activity;

        // Only records that initialization finished. The status argument is not read.
        mainActivity.adHelper.isReady = true;
    }
}
