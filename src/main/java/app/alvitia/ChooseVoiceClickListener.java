/*
 * Opens the voice chooser dialog on a tap. The dialog is shown through the activity's fragment
 * manager, so it belongs to the activity rather than to the sound options screen.
 */
package app.alvitia;

import android.view.View;

import app.dialog.VoiceChooserDialogFragment;

/**
 * Opens a {@link VoiceChooserDialogFragment} when a click occurs
 */
public final class ChooseVoiceClickListener implements View.OnClickListener {

    public final SoundOptionsFragment fragment;

    public ChooseVoiceClickListener(final SoundOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        VoiceChooserDialogFragment newFragment = new VoiceChooserDialogFragment();
        // requireActivity throws if the fragment is not attached. The dialog is shown with no tag.
        newFragment.show(fragment.requireActivity().getSupportFragmentManager(), null);
    }
}
