package app.billing;

import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;

/**
 * Subclasses must call super.onTick to get the extra zero tick on older devices.
 */
public abstract class SafeCountDownTimer extends CountDownTimer {
    public long tickInterval;

    public SafeCountDownTimer(long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        tickInterval = countdownInterval;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Below API 26, posts one extra final tick a second later when the countdown is nearly over
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && millisUntilFinished < 2 * tickInterval && (millisUntilFinished > 0)) {
            // The Handler binds to the calling thread's Looper. The posted tick arrives as
            // onTick(0), and the > 0 check stops it from posting again.
            new Handler().postDelayed(new TickRunnable(this), 1000);
        }
    }
}
