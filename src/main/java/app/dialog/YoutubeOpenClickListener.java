/*
 * Opens the current exercise's video search URL through an ACTION_VIEW intent started from the
 * host activity with request code 1313. If no app can handle it, a long black snackbar appears
 * over the dialog content instead.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Listener for the YouTube button inside the exercise dialog. Opens the exercise's video link, or
 * shows a snackbar if no app can open it.
 */
public final class YoutubeOpenClickListener implements View.OnClickListener {
    public final ExerciseDialog fragment;

    public YoutubeOpenClickListener(final ExerciseDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        try {
            // exerciseIndex must be a valid index into exercises, or get throws; only
            // ActivityNotFoundException is caught.
            fragment.requireActivity().startActivityForResult(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.exercises.get(fragment.exerciseIndex).videoSearchUrl)),
                    1313
            );
        } catch (final ActivityNotFoundException e) {
            final Snackbar snackbar = Snackbar.make(
                    fragment.contentView,
                    fragment.getString(R.string.unable_to_open_youtube),
                    Snackbar.LENGTH_LONG
            );
            snackbar.getView().setBackgroundColor(fragment.getResources().getColor(R.color.black));
            snackbar.show();
        }
    }
}
