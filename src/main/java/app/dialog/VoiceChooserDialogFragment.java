/*
 * Builds a radio list of the TTS voices held by the activity-scoped VoiceViewModel and wires its
 * buttons. Each radio button's id is the voice's index in the list, which TtsPositiveClickListener
 * stores as the voice id on confirm. Tapping a button selects and previews that voice at once, and
 * cancel restores the voice that was selected when the dialog opened. Speech is stopped when the
 * fragment pauses.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.viewmodel.VoiceViewModel;

import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;
import java.util.MissingResourceException;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog showing a list of the available TTS voices to choose from.
 */
public class VoiceChooserDialogFragment extends AppCompatDialogFragment {
    public VoiceViewModel ttsViewModel;
    /**
     * Running numbers for the labels: US voices and all other voices are counted separately, each
     * starting at 1, and the number is passed to the label string along with the language and
     * country.
     */
    public int usCounter = 1;
    public int otherCounter = 1;

    @Override
    public void onPause() {
        super.onPause();
        final TextToSpeech textToSpeech = ttsViewModel.tts.tts;
        // Guarded because the engine field can be null; stop halts any sample still being spoken.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the layout inflater
        final LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_choose_voice, null);
        ttsViewModel = new ViewModelProvider(requireActivity()).get(VoiceViewModel.class);
        // Captured before any radio tap changes it, so cancel can restore it.
        final Voice selectedVoice = ttsViewModel.getSelectedVoice();
        final ArrayList<Voice> voices = ttsViewModel.voices;
        final RadioGroup radioGroup = view.findViewById(R.id.dialog_choose_tts_radio_group);

        try {
            for (final Voice ttsVoice : voices) {
                final RadioButton voiceRadioButton = (MaterialRadioButton) requireActivity().getLayoutInflater()
                        .inflate(
                                R.layout.view_radio_button,
                                null
                        );
                // indexOf returns the first equal voice, so duplicate voices would share an id;
                // this id is the index read back on confirm.
                voiceRadioButton.setId(voices.indexOf(ttsVoice));

                final String language = ttsVoice.getLocale().getDisplayLanguage();
                final String country = ttsVoice.getLocale().getCountry();

                final String text;
                // getISO3Country can throw MissingResourceException, which is caught below; that
                // ends the loop and leaves only the buttons added so far.
                if (ttsVoice.getLocale().getISO3Country().equals("USA")) {
                    text = getString(
                            R.string.fragment_sound_options_choose_voice_radio_button_text,
                            language,
                            usCounter++,
                            country
                    );
                } else {
                    text = getString(
                            R.string.fragment_sound_options_choose_voice_radio_button_text,
                            language,
                            otherCounter++,
                            country
                    );
                }
                voiceRadioButton.setText(text);

                if (ttsViewModel.voiceId.getValue() == voices.indexOf(ttsVoice)) {
                    voiceRadioButton.setChecked(true);
                }

                voiceRadioButton.setOnClickListener(new VoiceRadioClickListener(this, ttsVoice));

                radioGroup.addView(voiceRadioButton);
            }
        } catch (final MissingResourceException ignored) {
            ignored.printStackTrace();
        }
        // selectedVoice was read before the loop, so cancel undoes every preview tap made while
        // the dialog is open.
        view.findViewById(R.id.dialog_choose_tts_negative_button)
                .setOnClickListener(new VoiceCancelClickListener(this, selectedVoice));
        view.findViewById(R.id.dialog_choose_tts_positive_button)
                .setOnClickListener(new TtsPositiveClickListener(this, view));

        // Inflate and set the layout for the dialog, pass null as the parent view because it's going in the dialog layout
        return new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                .setView(view)
                .create();
    }
}
