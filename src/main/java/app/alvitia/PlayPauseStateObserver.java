/*
 * Updates the workout screen whenever the playing flag changes. True shows the pause icon, starts
 * the video and hides the pause ad slot. False shows the play icon, pauses the video and shows the
 * overlay, and for users without pro it may fill the pause ad slot or start a new ad load.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.view.View;

import app.ads.nativeview.NativeAdViewModel;
import app.ads.renderer.LandscapeNativeAdRenderer;
import app.billing.BillingManager;
import app.viewmodel.WorkoutViewModel;
import androidx.lifecycle.Observer;

public final class PlayPauseStateObserver implements Observer {

  public final WorkoutFragment fragment;

  public PlayPauseStateObserver(WorkoutFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    Boolean playing = (Boolean) obj;
    if (playing) {
      fragment.fab.setImageResource(R.drawable.ic_pause);
      fragment.videoView.start();
      // During the prepare stage the overlay stays visible even while playing.
      if (!fragment.workoutViewModel.isPreparing()) {
        fragment.videoOverlay.setVisibility(View.GONE);
      }
      fragment.pauseAdContainer.setVisibility(View.GONE);
    } else {
      fragment.fab.setImageResource(R.drawable.ic_play);
      fragment.videoView.pause();
      fragment.videoOverlay.setVisibility(View.VISIBLE);
      if (!BillingManager.isProUnlocked(fragment.videoView.getContext())) {
        NativeAdViewModel adViewModel = fragment.nativeAdViewModel;
        if (adViewModel.isReady) {
          // An ad is rendered only when hoursSinceLastLoad() returns 0 and the phase is not REST
          // or STRETCH_REST. Otherwise a new load starts: for example, a pause during REST calls
          // loadNativeAds().
          if (adViewModel.hoursSinceLastLoad() == 0
              && fragment.workoutViewModel.phase.getValue() != WorkoutViewModel.WorkoutPhase.REST
              && fragment.workoutViewModel.phase.getValue() != WorkoutViewModel.WorkoutPhase.STRETCH_REST) {
            // The renderer is passed false here, while the rest-screen path in
            // WorkoutStateObserver passes true.
            new LandscapeNativeAdRenderer().populateAdView(fragment.nativeAdViewModel.nextNativeAd(), fragment.pauseAdContainer, false);
          } else {
            fragment.nativeAdViewModel.loadNativeAds();
          }
        }
      }
    }
  }
}
