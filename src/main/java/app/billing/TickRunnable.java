/*
 * Calls a SafeCountDownTimer's onTick with zero milliseconds remaining when run, which delivers a
 * last tick when posted.
 */
package app.billing;

public final class TickRunnable implements Runnable {

    public final SafeCountDownTimer timer;

    public TickRunnable(SafeCountDownTimer timer) {
        this.timer = timer;
    }

    public final void run() {
        this.timer.onTick(0L);
    }
}
