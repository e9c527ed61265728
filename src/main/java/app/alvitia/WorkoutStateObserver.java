/*
 * Drives the workout screen from each phase change. FINISHED calls incrementChain() and saves the
 * finish time, but only when the current day is not yet done and showTabLayout is true. Any other
 * phase, while an activity is attached, shows the animation frame, reloads the video if it is
 * idle, and then builds the preparing, rest or exercise screen. The announceReady and announceRest
 * flags gate the spoken cues: each is cleared after speaking and set again by the other branch, so
 * each cue plays once per switch between the preparing and non-preparing branches.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import app.ads.nativeview.NativeAdViewModel;
import app.ads.renderer.LandscapeNativeAdRenderer;
import app.ads.renderer.PortraitNativeAdRenderer;
import app.billing.BillingManager;
import app.viewmodel.VoiceViewModel;
import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.Observer;

public final class WorkoutStateObserver implements Observer {

  public final WorkoutFragment fragment;

  public WorkoutStateObserver(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    WorkoutViewModel.WorkoutPhase phase = (WorkoutViewModel.WorkoutPhase) obj;
    // The rest flag is cleared on every phase and set back to true only for REST and STRETCH_REST
    // further down.
    fragment.preferences.setWorkoutStateRest(false);
    if (phase == WorkoutViewModel.WorkoutPhase.FINISHED) {
      if (!fragment.workoutViewModel.isDoneToday(fragment.preferences.getCurrentDay())
          && fragment.workoutViewModel.showTabLayout.getValue().booleanValue()) {
        fragment.statisticsViewModel.incrementChain();
        WorkoutViewModel viewModel = fragment.workoutViewModel;
        // The saved time is the current moment in milliseconds, stored together with the current
        // day.
        viewModel.preferences.setLastWorkoutDone(Calendar.getInstance().getTimeInMillis(), viewModel.preferences.getCurrentDay());
      }
    } else if (fragment.getActivity() != null) {
      fragment.animFrame.setVisibility(View.VISIBLE);
      // The large ad container is hidden here and refilled only in the rest branch.
      fragment.bigNativeAdContainer.setVisibility(View.GONE);
      if (!fragment.videoView.isPlaying()) {
        fragment.loadVideo();
      }
      if (fragment.workoutViewModel.isPreparing()) {
        fragment.pauseAdContainer.setVisibility(View.GONE);
        fragment.bigNativeAdContainer.setVisibility(View.GONE);
        // Arms the rest announcement, so the next rest phase speaks its line once.
        fragment.soundViewModel.announceRest = true;
        ((TextView) fragment.requireView().findViewById(R.id.workout_ready))
            .setText(fragment.getResources().getString(R.string.fragment_workout_ready_to_start));
        fragment.requireView().findViewById(R.id.workout_ready).setVisibility(View.VISIBLE);
        // Replaces any earlier prepared listener, so the next prepare respects whether the timer
        // is running.
        fragment.videoView.setOnPreparedListener(new WorkoutVideoPreparedListener(fragment));
        fragment.videoOverlay.setVisibility(View.VISIBLE);
        VoiceViewModel voiceViewModel = fragment.soundViewModel;
        // The get-ready line is spoken at most once per arming. The flag is cleared here and set
        // again in the non-preparing branch or by a skip.
        if (voiceViewModel.announceReady && voiceViewModel.voiceGuideOn.getValue().booleanValue()) {
          fragment.soundViewModel.speak(fragment.getResources().getString(R.string.tts_in_exercise_get_ready_text));
          fragment.soundViewModel.announceReady = false;
        }
      } else {
        if (fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.REST
            || fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
          fragment.preferences.setWorkoutStateRest(true);
          // loadVideo() may already have run above if the video was idle; for rest phases it runs
          // again here regardless.
          fragment.loadVideo();
          if (!BillingManager.isProUnlocked(fragment.requireContext())) {
            NativeAdViewModel adViewModel = fragment.nativeAdViewModel;
            if (adViewModel.isReady) {
              // The renderer follows the device orientation: landscape in landscape, portrait
              // otherwise. Both fill the large container with true as the last argument.
              if (adViewModel.hoursSinceLastLoad() == 0) {
                (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? new LandscapeNativeAdRenderer()
                    : new PortraitNativeAdRenderer())
                    .populateAdView(fragment.nativeAdViewModel.nextNativeAd(), fragment.bigNativeAdContainer, true);
              } else {
                fragment.nativeAdViewModel.loadNativeAds();
              }
            }
          }
        }
        // Re-armed in every non-preparing phase, so the next preparing phase announces again.
        fragment.soundViewModel.announceReady = true;
        fragment.requireView().findViewById(R.id.workout_ready).setVisibility(View.INVISIBLE);
        if (fragment.workoutViewModel.phase.getValue() == WorkoutViewModel.WorkoutPhase.EXERCISE) {
          if (!fragment.videoView.isPlaying()) {
            // The listener is attached only when the video is idle, so playback already in
            // progress is left alone.
            fragment.videoView.setOnPreparedListener(new WorkoutVideoPreparedListener(fragment));
          }
          fragment.videoOverlay.setVisibility(View.GONE);
        } else {
          // For rest phases the animation frame is hidden again, overriding the VISIBLE set at the
          // start of this branch.
          fragment.animFrame.setVisibility(View.GONE);
          VoiceViewModel voiceViewModel = fragment.soundViewModel;
          if (voiceViewModel.announceRest && voiceViewModel.voiceGuideOn.getValue().booleanValue()) {
            // The spoken text is the rest phrase immediately followed by the current exercise's
            // name, with no separator added.
            fragment.soundViewModel.speak(fragment.getResources().getString(R.string.tts_in_rest_text)
                + fragment.getResources().getString(fragment.workoutViewModel.getCurrentExercise().nameRes));
            fragment.soundViewModel.announceRest = false;
          }
        }
      }
      // The UI update and options-menu refresh are skipped while the current exercise index is
      // negative.
      if (fragment.workoutViewModel.currentExercise.getValue().intValue() >= 0) {
        fragment.updateUi();
        fragment.getActivity().invalidateOptionsMenu();
      }
    }
  }
}
