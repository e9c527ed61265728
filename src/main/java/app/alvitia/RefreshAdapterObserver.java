/*
 * Rebinds every row of the overview list when the observed refresh flag is true. A false value
 * leaves the list as it is.
 */
package app.alvitia;

import androidx.lifecycle.Observer;

/**
 * Updates the adapter.
 */
public final class RefreshAdapterObserver implements Observer {

    public final OverviewFragment fragment;

    public RefreshAdapterObserver(final OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object obj) {
        final Boolean shouldRefresh = (Boolean) obj;
        // The list must already have an adapter for the call below.
        if (shouldRefresh) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
