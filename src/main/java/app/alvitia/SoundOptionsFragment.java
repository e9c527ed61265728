/*
 * Builds the sound settings screen: a voice sample button, switches for the voice guide and the
 * clock sound, and a row that opens the voice chooser. Each switch mirrors a LiveData in the
 * activity-scoped VoiceViewModel. Its row and its checked-change listener write back through that
 * view model, so the settings live outside this fragment. The listener classes read soundViewModel
 * from this fragment, which is why it is set before any listener is attached.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.billing.FragmentNavigator;
import app.viewmodel.VoiceViewModel;

/**
 * Fragment for sound options settings.
 */
public class SoundOptionsFragment extends BaseBackFragment {

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * it. The listener classes of this screen read it.
     */
    public VoiceViewModel soundViewModel;

    /**
     * Used only by back navigation to swap in the settings screen.
     */
    public FragmentNavigator fragmentNavigator;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_sound_options, container, false);
        // Must be assigned before the listeners below are created, since they reach it through
        // this fragment.
        soundViewModel = new ViewModelProvider(requireActivity()).get(VoiceViewModel.class);

        fragmentNavigator = new FragmentNavigator(getActivity());

        // If this device doesn't have tts, then don't show Choose Voice option
        if (!soundViewModel.tts.isGoogleTtsInstalled(getContext())) {
            // The row is still given a click listener further down. Hiding it only keeps it out of
            // reach.
            v.findViewById(R.id.fragment_sound_options_choose_voice).setVisibility(View.GONE);
        }

        // Play a voice sample
        v.findViewById(R.id.fragment_sound_options_test_voice).setOnClickListener(new TtsSampleClickListener(this));

        // Toggle step by step guidance
        final SwitchMaterial voiceGuideSwitch = v.findViewById(R.id.fragment_sound_options_voice_guide_switch);
        // Observing with the view lifecycle stops updates when the view is destroyed. A recreated
        // view registers a fresh observer.
        soundViewModel.voiceGuideOn.observe(getViewLifecycleOwner(), voiceGuideSwitch::setChecked);

        v.findViewById(R.id.fragment_sound_options_voice_guide_linear_layout).setOnClickListener(new VoiceGuideClickListener(this));
        // The row listener toggles the stored value, while the switch listener handles direct
        // changes of the switch.
        voiceGuideSwitch.setOnCheckedChangeListener(new VoiceGuideSwitchListener(this));

        // Toggle clock sound
        final SwitchMaterial clockSoundSwitch = v.findViewById(R.id.fragment_sound_options_clock_sound_switch);
        soundViewModel.clockSoundOn.observe(getViewLifecycleOwner(), clockSoundSwitch::setChecked);

        v.findViewById(R.id.fragment_sound_options_clock_sound_linear_layout).setOnClickListener(new ClockSoundClickListener(this));
        // Same pattern as the voice guide: the row flips the stored value, and the observer above
        // keeps the switch checked state in line.
        clockSoundSwitch.setOnCheckedChangeListener(new ClockSoundSwitchListener(this));

        // Open dialog for choosing a voice
        v.findViewById(R.id.fragment_sound_options_choose_voice).setOnClickListener(new ChooseVoiceClickListener(this));

        return v;
    }

    @Override
    public void onDestroy() {
        // Stops any speech still playing when the screen is destroyed. The engine reference can be
        // null, so it is checked first.
        if (soundViewModel.tts.tts != null) {
            soundViewModel.tts.tts.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackRequested() {
        // Back leads to the settings screen instead of popping the back stack.
        fragmentNavigator.replaceFragment(SettingsFragment.class);
    }
}
