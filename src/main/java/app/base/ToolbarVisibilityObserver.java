package app.base;

import com.lannero.workout.activity.MainActivity;

import h.p.r;

public final class ToolbarVisibilityObserver implements r<Boolean> {
    public final MainActivity activity;
    public ToolbarVisibilityObserver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void a(Boolean it) {
        // Forwards the observed Boolean unchanged on every change.
        activity.t().m(it);
    }
}
