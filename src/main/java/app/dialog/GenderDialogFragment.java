/*
 * Lets the user pick male or female in a radio dialog and applies the choice when the dialog is
 * dismissed. onCreateDialog checks the radio button matching the stored gender and remembers that
 * gender in wasMale. The positive and negative buttons get GenderDialogClickListener with codes 0
 * and 1. onDismiss reads shouldSave: if it is set, it logs the checked gender to Firebase
 * Analytics, stores it under "gender" and sets flags in the goals and flags view models. Otherwise
 * it writes back the gender held when the dialog opened.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.billing.AppPreferences;
import app.viewmodel.FlagsViewModel;
import app.viewmodel.GoalsViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.GenderDialogClickListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Dialog where the user can choose their gender.
 */
public class GenderDialogFragment extends AppCompatDialogFragment {
    public GoalsViewModel introViewModel;
    public FlagsViewModel settingsViewModel;
    public AppPreferences preferences;
    public View dialogView;
    /**
     * Gender stored when the dialog opened, written back on dismiss when shouldSave is false so
     * that any change made meanwhile is undone.
     */
    public boolean wasMale;
    /**
     * Defaults to false, so a dismiss without anything setting it restores wasMale instead of
     * saving.
     */
    public boolean shouldSave;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the layout inflater
        dialogView = requireActivity().getLayoutInflater()
                .inflate(R.layout.dialog_choose_gender, null);

        preferences = new AppPreferences(requireContext());
        introViewModel = new ViewModelProvider(requireActivity()).get(GoalsViewModel.class);
        settingsViewModel = new ViewModelProvider(requireActivity()).get(FlagsViewModel.class);
        // True selects the male button, matching onDismiss, which stores true when the male button
        // is checked.
        if (preferences.getGender()) {
            ((RadioButton) dialogView.findViewById(R.id.male)).setChecked(true);
        } else {
            ((RadioButton) dialogView.findViewById(R.id.female)).setChecked(true);
        }
        wasMale = preferences.getGender();
        dialogView.findViewById(R.id.dialogChooseGenderBtnPositive).setOnClickListener(
                new GenderDialogClickListener(0, this)
        );
        dialogView.findViewById(R.id.dialogChooseGenderBtnNegative).setOnClickListener(
                new GenderDialogClickListener(1, this)
        );
        // Inflate and set the layout for the dialog, pass null as the parent view because it's going in the dialog layout
        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setView(dialogView)
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (shouldSave) {
            final Bundle bundle = new Bundle();
            // The checked id is compared with the male button's id, so any other checked state,
            // including none (-1), counts as female.
            bundle.putString(
                    "gender_chosen_value",
                    ((RadioGroup) dialogView.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId() == dialogView.findViewById(R.id.male).getId()
                            ? "male"
                            : "female"
            );
            FirebaseAnalytics.getInstance(requireContext()).logEvent(
                    "gender_chosen_event",
                    bundle
            );
            preferences.defaultPrefs.edit().putBoolean(
                    "gender",
                    ((RadioGroup) dialogView.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId() == dialogView.findViewById(R.id.male).getId()
            ).apply();
            // Both LiveData flags in the activity-scoped view models are set to true only on this
            // saving path.
            introViewModel.isGenderChosen.setValue(true);
            settingsViewModel.genderChanged.setValue(true);
        } else {
            preferences.defaultPrefs.edit().putBoolean(
                    "gender",
                    wasMale
            ).apply();
        }
    }
}
