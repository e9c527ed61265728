/*
 * Opens the weight log dialog on a tap. It is shown on the activity's fragment manager with no
 * tag.
 */
package app.alvitia;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.WeightLogDialog;

/**
 * Opens a {@link WeightLogDialog} when a click occurs
 */
public final class LogWeightClickListener implements View.OnClickListener {

    public final StatisticsFragment fragment;

    public LogWeightClickListener(final StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogFragment newFragment = new WeightLogDialog();
        // getActivity returns null once the fragment is detached. Unlike requireActivity, it does
        // not throw, so the call on the next line needs an attached fragment.
        FragmentActivity activity = fragment.getActivity();
        newFragment.show(activity.getSupportFragmentManager(), null);
    }
}
