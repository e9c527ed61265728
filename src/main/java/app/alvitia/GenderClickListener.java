/*
 * Each click opens a new gender dialog on the fragment manager of the activity that hosts the
 * given settings fragment, with no tag.
 */
package app.alvitia;

import android.view.View;

import app.dialog.GenderDialogFragment;

public final class GenderClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public GenderClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GenderDialogFragment genderDialogFragment = new GenderDialogFragment();
        genderDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), null);
    }
}
