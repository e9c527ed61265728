/*
 * Holds the time left on the timed pro price as LiveData, starting at 0, together with the running
 * countdown timer. It also defines the preference names that TimedPriceTimer writes when the
 * countdown ends.
 */
package app.pro;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * ViewModel for the timed pro price and price timer.
 */
public final class TimedPriceViewModel extends AndroidViewModel {

    /**
     * Package private, so only classes in this package, such as TimedPriceTimer, use these names.
     */
    static final String PREFERENCES_FOR_RETURNING_USERS = "preferencesForReturningUsers";
    static final String KEY_PRO_ACTIVITY_WITH_PRO_TIMED_OPEN_PREF = "proActivityWithProTimedOpen";
    static final String KEY_TIMED_PRICE_ACTIVE_PREF = "timedPriceActive";
    static final String KEY_TIMER_PRO_TIMER_END_TIME_PREF = "timerProTimerEndTime";

    /**
     * Milliseconds left, updated on each tick of the timer.
     */
    public MutableLiveData<Long> timeLeft;
    /**
     * TimedPriceTimer.onFinish sets this to null.
     */
    public CountDownTimer timer;

    public TimedPriceViewModel(final @NonNull Application application) {
        super(application);
        timeLeft = new MutableLiveData<>();
        // Starting at 0 gives observers a value at once. Because setValue runs in the constructor,
        // the view model must be created on the main thread.
        setTimeLeft(0);
    }

    public final void setTimeLeft(final long timeLeft) {
        this.timeLeft.setValue(timeLeft);
    }
}
