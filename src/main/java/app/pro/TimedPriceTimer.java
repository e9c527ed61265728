/*
 * Counts down the timed pro price and copies the time left into TimedPriceViewModel.timeLeft on
 * each tick. When the countdown ends, it writes three values to the default shared preferences
 * under the view model's keys: end time 0, timed price inactive, and the flag under
 * KEY_PRO_ACTIVITY_WITH_PRO_TIMED_OPEN_PREF set to true. It then sets the time left to 0 and
 * clears the view model's timer field.
 */
package app.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

/**
 * Timer for the Pro Timed Price.
 */
public final class TimedPriceTimer extends CountDownTimer {

    /**
     * The view model that receives the ticks and whose timer field is cleared on finish.
     */
    public final TimedPriceViewModel viewModel;

    /**
     * Create a new TimedPriceTimer for the given viewModel.
     *
     * @param viewModel the view model that holds the remaining time
     */
    public TimedPriceTimer(final TimedPriceViewModel viewModel, final long millisInFuture, final long countDownInterval) {
        // The arguments are the total length and the tick interval, both in milliseconds, as
        // CountDownTimer takes them.
        super(millisInFuture, countDownInterval);
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish() {
        final Context context = viewModel.getApplication();
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        context.getSharedPreferences(TimedPriceViewModel.PREFERENCES_FOR_RETURNING_USERS, Context.MODE_PRIVATE);

        // Each value goes through its own editor and apply, so the three writes are saved
        // asynchronously as separate commits.
        defaultSharedPreferences.edit().putLong(TimedPriceViewModel.KEY_TIMER_PRO_TIMER_END_TIME_PREF, 0L).apply();
        defaultSharedPreferences.edit().putBoolean(TimedPriceViewModel.KEY_TIMED_PRICE_ACTIVE_PREF, false).apply();
        defaultSharedPreferences.edit().putBoolean(TimedPriceViewModel.KEY_PRO_ACTIVITY_WITH_PRO_TIMED_OPEN_PREF, true).apply();

        viewModel.setTimeLeft(0L);
        // Drops the view model's reference to this finished timer.
        viewModel.timer = null;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // setValue requires the main thread. CountDownTimer calls back on the looper of the thread
        // that created it, so the timer must be created there.
        viewModel.timeLeft.setValue(millisUntilFinished);
    }
}
