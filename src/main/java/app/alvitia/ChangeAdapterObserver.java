/*
 * Rebinds every row of the overview list when the observed flag reports a changed workout. A false
 * value leaves the list untouched.
 */
package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Updates the adapter.
 */
public final class ChangeAdapterObserver implements Observer {

    public final OverviewFragment fragment;

    public ChangeAdapterObserver(final OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object obj) {
        final Boolean workoutChanged = (Boolean) obj;

        // The list must already have an adapter. notifyDataSetChanged redraws all rows rather than
        // single items.
        if (workoutChanged) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
