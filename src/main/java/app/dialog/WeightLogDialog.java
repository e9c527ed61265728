/*
 * Lets the user pick a body weight and a kg or lbs unit with two number pickers, then either logs
 * it as today's weight or restores the stored values. The pickers write through to AppPreferences
 * as they change, with setWeight taking grams, so the starting weight and unit are kept in
 * weightValue and wasMetric for reverting. The button listeners only set saveRequested and
 * dismiss. onDismiss does the saving or reverting, and on save it also signals four
 * activity-scoped view models.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.billing.NumberPickerUtils;
import app.viewmodel.ChainViewModel;
import app.viewmodel.FlagsViewModel;
import app.viewmodel.GoalsViewModel;
import app.viewmodel.TabLayoutViewModel;

import java.time.LocalDate;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatDialogFragment;

public final class WeightLogDialog extends AppCompatDialogFragment {
    /**
     * Starting picker value in the unit recorded by wasMetric, not grams; the revert path
     * multiplies or converts it back.
     */
    public int weightValue;
    public boolean wasMetric;
    /**
     * Stays false when the dialog is closed by back or an outside tap, so those exits take the
     * revert path.
     */
    public boolean saveRequested;
    public AppPreferences preferencesHelper;
    public View dialogView;
    public ChainViewModel statisticsViewModel;
    public GoalsViewModel introViewModel;
    public FlagsViewModel settingsViewModel;
    public TabLayoutViewModel tabLayoutViewModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_weight_log, /* root */ null);

        preferencesHelper = new AppPreferences(requireContext());
        statisticsViewModel = new ViewModelProvider(requireActivity()).get(ChainViewModel.class);
        introViewModel = new ViewModelProvider(requireActivity()).get(GoalsViewModel.class);
        settingsViewModel = new ViewModelProvider(requireActivity()).get(FlagsViewModel.class);
        tabLayoutViewModel = new ViewModelProvider(requireActivity()).get(TabLayoutViewModel.class);
        weightValue = preferencesHelper.getWeight();
        wasMetric = preferencesHelper.isWeightUnitMetric();

        final NumberPicker npWeight = dialogView.findViewById(R.id.weightPicker);
        NumberPickerUtils.setNumberPickerTextColor(npWeight, 1, 500, getResources().getColor(R.color.white));

        final NumberPicker npWeightUnit = dialogView.findViewById(R.id.weightUnitPicker);
        NumberPickerUtils.setNumberPickerTextColor(npWeightUnit, 0, 1, getResources().getColor(R.color.white));
        // Index 0 is kg and 1 is lbs; the unit checks in onCreateDialog, onDismiss and
        // WeightUnitChangeListener all rely on this order.
        npWeightUnit.setDisplayedValues(new String[] {
            requireContext().getResources().getString(R.string.dialog_weight_units_kg),
            requireContext().getResources().getString(R.string.dialog_weight_units_lbs)
        });

        // The picker shows getWeight's value, while setWeight receives grams; for example, 70 in
        // metric is stored as 70000.
        npWeight.setValue(preferencesHelper.getWeight());
        npWeightUnit.setValue(!preferencesHelper.isWeightUnitMetric() ? 1 : 0);

        // Each step of the weight picker is written to preferences at once, so an unsaved change
        // must be undone in onDismiss.
        npWeight.setOnValueChangedListener(new WeightValueChangeListener());

        npWeightUnit.setOnValueChangedListener(new WeightUnitChangeListener(npWeight));

        dialogView.findViewById(R.id.dialogWeightLogBtnPositive).setOnClickListener(
            new WeightLogPositiveListener()
        );

        dialogView.findViewById(R.id.dialogWeightLogBtnNegative).setOnClickListener(
            new WeightLogNegativeListener()
        );

        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
            .setView(dialogView).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (saveRequested) {
            // Clearing focus makes the picker accept text typed into its field before getValue is
            // read.
            dialogView.findViewById(R.id.weightPicker).clearFocus();
            // Value 1 (lbs) is converted with toGrams; otherwise kilograms are multiplied by 1000,
            // so 80 kg becomes 80000.
            if (((NumberPicker) dialogView.findViewById(R.id.weightUnitPicker)).getValue() == 1) {
                preferencesHelper.setWeight(preferencesHelper.toGrams(((NumberPicker) dialogView.findViewById(R.id.weightPicker)).getValue()));
                preferencesHelper.setWeightUnitMetric(false);
            } else {
                preferencesHelper.setWeight(((NumberPicker) dialogView.findViewById(R.id.weightPicker)).getValue() * 1000);
                preferencesHelper.setWeightUnitMetric(true);
            }
            // Recomputes grams from the unit flag just set, which gives the same number as stored
            // above. The entry is keyed by the ISO yyyy-MM-dd form of today's date.
            int weightInGrams = (preferencesHelper.isWeightUnitMetric()) ? ((NumberPicker) dialogView.findViewById(R.id.weightPicker)).getValue()*1000 : preferencesHelper.toGrams(((NumberPicker) dialogView.findViewById(R.id.weightPicker)).getValue());
            preferencesHelper.setLoggedWeight(LocalDate.now().toString(), weightInGrams);
            // Each LiveData set notifies observers in the activity, so charts, goals, settings and
            // the tab layout can react to the new weight.
            statisticsViewModel.refreshCharts.setValue(true);
            introViewModel.isWeightChosen.setValue(true);
            settingsViewModel.weightChanged.setValue(true);
            tabLayoutViewModel.isPaused.setValue(true);
        } else { // revert changes
            // The unit is restored first because the weight conversion just below depends on it;
            // weightValue is in that original unit.
            preferencesHelper.setWeightUnitMetric(wasMetric);
            if (preferencesHelper.isWeightUnitMetric()) {
                preferencesHelper.setWeight(weightValue * 1000);
            } else {
                preferencesHelper.setWeight(preferencesHelper.toGrams(weightValue));
            }
        }
        // The superclass is called last so preferences are settled before the fragment is torn
        // down.
        super.onDismiss(dialog);
    }

    /**
     * Inner, non-static class so it can reach the dialog's preferencesHelper; it converts the new
     * value to grams using the current unit.
     */
    public final class WeightValueChangeListener implements NumberPicker.OnValueChangeListener {
        public WeightValueChangeListener() {
            super();
        }

        @Override
        public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
            if (preferencesHelper.isWeightUnitMetric()) {
                preferencesHelper.setWeight(newVal * 1000);
            } else {
                preferencesHelper.setWeight(preferencesHelper.toGrams(newVal));
            }
        }
    }

    /**
     * Keeps the weight picker so a unit change can reload the shown number.
     */
    public final class WeightUnitChangeListener implements NumberPicker.OnValueChangeListener {
        public final NumberPicker weightPicker;

        public WeightUnitChangeListener(final NumberPicker weightPicker) {
            super();
            this.weightPicker = weightPicker;
        }

        @Override
        public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
            // Flips the stored unit and reloads the weight picker from getWeight, so the shown
            // number follows what getWeight returns for the new unit.
            preferencesHelper.setWeightUnitMetric(newVal == 0);
            weightPicker.setValue(preferencesHelper.getWeight());
        }
    }

    /**
     * The flag must be set before dismiss, because dismiss runs onDismiss, which reads it.
     */
    public final class WeightLogPositiveListener implements View.OnClickListener {
        public WeightLogPositiveListener() {
            super();
        }

        @Override
        public void onClick(final View view) {
            saveRequested = true;
            WeightLogDialog.this.dismiss();
        }
    }

    /**
     * Sets the flag explicitly and then dismisses, so onDismiss restores the weight and unit saved
     * at creation.
     */
    public final class WeightLogNegativeListener implements View.OnClickListener {
        public WeightLogNegativeListener() {
            super();
        }

        @Override
        public void onClick(final View view) {
            saveRequested = false;
            WeightLogDialog.this.dismiss();
        }
    }
}
