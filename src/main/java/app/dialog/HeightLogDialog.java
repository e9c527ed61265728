/*
 * Lets the user pick a height and a unit with two number pickers, writes each change straight into
 * AppPreferences, and on dismissal either keeps or undoes those writes. onCreateDialog reads the
 * stored height and unit, remembers them in initialHeight and initialMetric, fills the pickers and
 * attaches the listeners. The pickers' listeners store the height scaled by ten in centimetre mode
 * or through toMillimeters in feet-and-inches mode. onDismiss reads confirmed, which the two
 * buttons set: if true it writes the picker values again and signals two activity-scoped view
 * models, otherwise it restores the remembered unit and height.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import app.billing.AppPreferences;
import app.billing.NumberPickerUtils;
import app.viewmodel.FlagsViewModel;
import app.viewmodel.GoalsViewModel;
import app.viewmodel.ChainViewModel;
import androidx.appcompat.app.AppCompatDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelProvider;

public final class HeightLogDialog extends AppCompatDialogFragment {
    /**
     * Only the positive button sets this to true, so every other dismissal leaves it false and
     * onDismiss takes the restore path.
     */
    public boolean confirmed;
    /**
     * Inflated layout holding both pickers and both buttons; all later lookups go through it with
     * findViewById, and only onCreateDialog assigns it.
     */
    public View dialogView;
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with anything else that gets
     * GoalsViewModel from the same activity.
     */
    public GoalsViewModel introViewModel;
    /**
     * Stored height as read when the dialog was built, the same number the height picker starts
     * at; an unconfirmed dismissal scales it back into preferences.
     */
    public int initialHeight;
    /**
     * Unit flag as read at build time, true meaning centimetres; it is written back on an
     * unconfirmed dismissal because the unit listener changes it in preferences right away.
     */
    public boolean initialMetric;
    /**
     * Created in onCreateDialog from the fragment's context; the inner listeners reach it through
     * requirePreferences.
     */
    public AppPreferences preferences;
    /**
     * Activity-scoped like introViewModel; confirmation sets its heightChanged value to true.
     */
    public FlagsViewModel settingsViewModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_height_log, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "requireActivity().layout…g_height_log, nullParent)");
        this.dialogView = inflate;
        Context context2 = requireContext();
        this.preferences = new AppPreferences(context2);
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        Intrinsics.checkNotNullExpressionValue(provider, "ViewModelProvider(requir…icsViewModel::class.java)");
        provider.get(ChainViewModel.class);
        ViewModelProvider provider2 = new ViewModelProvider(requireActivity());
        Intrinsics.checkNotNullExpressionValue(provider2, "ViewModelProvider(requir…troViewModel::class.java)");
        introViewModel = provider2.get(GoalsViewModel.class);
        ViewModelProvider provider3 = new ViewModelProvider(requireActivity());
        Intrinsics.checkNotNullExpressionValue(provider3, "ViewModelProvider(requir…ngsViewModel::class.java)");
        settingsViewModel = provider3.get(FlagsViewModel.class);
        AppPreferences appPreferences = this.preferences;
        if (appPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
        // Captured before any picker listener is attached, so these are the values from before the
        // user changed anything.
        this.initialHeight = appPreferences.getHeight();
        AppPreferences appPreferences2 = this.preferences;
        if (appPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
        this.initialMetric = appPreferences2.isHeightUnitMetric();
        View view = this.dialogView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker = view.findViewById(R.id.heightPicker);
        Intrinsics.checkNotNullExpressionValue(numberPicker, "dialogView.heightPicker");
        NumberPickerUtils.setNumberPickerTextColor(numberPicker, 1, 500, getResources().getColor(R.color.white));
        View view2 = this.dialogView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker2 = view2.findViewById(R.id.heightUnitPicker);
        Intrinsics.checkNotNullExpressionValue(numberPicker2, "dialogView.heightUnitPicker");
        // The range 0 to 1 matches the two entries set below: index 0 is centimetres and index 1
        // is feet and inches.
        NumberPickerUtils.setNumberPickerTextColor(numberPicker2, 0, 1, getResources().getColor(R.color.white));
        View view3 = this.dialogView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker3 = view3.findViewById(R.id.heightUnitPicker);
        Intrinsics.checkNotNullExpressionValue(numberPicker3, "dialogView.heightUnitPicker");
        // The order of these strings fixes the unit encoding that both listeners and onDismiss
        // assume: value 0 is metric, value 1 is feet and inches.
        String[] strArr = new String[2];
        Context context3 = requireContext();
        Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
        strArr[0] = context3.getResources().getString(R.string.dialog_height_units_cm);
        Context context4 = requireContext();
        Intrinsics.checkNotNullExpressionValue(context4, "requireContext()");
        strArr[1] = context4.getResources().getString(R.string.dialog_height_units_ft_in);
        numberPicker3.setDisplayedValues(strArr);
        View view4 = this.dialogView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker4 = view4.findViewById(R.id.heightPicker);
        Intrinsics.checkNotNullExpressionValue(numberPicker4, "dialogView.heightPicker");
        AppPreferences appPreferences3 = this.preferences;
        if (appPreferences3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
        // The picker starts at the stored height exactly as getHeight returns it, with no scaling
        // applied.
        numberPicker4.setValue(appPreferences3.getHeight());
        View view5 = this.dialogView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker5 = view5.findViewById(R.id.heightUnitPicker);
        Intrinsics.checkNotNullExpressionValue(numberPicker5, "dialogView.heightUnitPicker");
        AppPreferences appPreferences4 = this.preferences;
        if (appPreferences4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
            throw null;
        }
        // A metric preference selects entry 0 (centimetres); any other selects entry 1 (feet and
        // inches).
        numberPicker5.setValue(!appPreferences4.isHeightUnitMetric() ? 1 : 0);
        View view6 = this.dialogView;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        ((NumberPicker) view6.findViewById(R.id.heightPicker)).setOnValueChangedListener(new HeightPickerListener());
        View view7 = this.dialogView;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker6 = view7.findViewById(R.id.heightUnitPicker);
        View view8 = this.dialogView;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        NumberPicker numberPicker7 = view8.findViewById(R.id.heightPicker);
        Intrinsics.checkNotNullExpressionValue(numberPicker7, "dialogView.heightPicker");
        // The unit listener receives the height picker so it can reload that picker's value after
        // the unit switches.
        numberPicker6.setOnValueChangedListener(new HeightUnitListener(numberPicker7));
        View view9 = this.dialogView;
        if (view9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        // Both buttons close the dialog through dismiss, so the keep-or-undo decision always
        // happens in onDismiss.
        view9.findViewById(R.id.dialogHeightLogBtnPositive).setOnClickListener(new PositiveClickListener());
        View view10 = this.dialogView;
        if (view10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogView");
            throw null;
        }
        view10.findViewById(R.id.dialogHeightLogBtnNegative).setOnClickListener(new NegativeClickListener());
        Activity activity2 = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity2, R.style.CustomAlertDialog);
        View view11 = this.dialogView;
        if (view11 != null) {
            AlertDialog create = builder.setView(view11).create();
            Intrinsics.checkNotNullExpressionValue(create, "AlertDialog.Builder(requ…View(dialogView).create()");
            return create;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogView");
        throw null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Commit path: the values are written once more even though the listeners already stored
        // them. The conversion here follows the unit picker's own value, so the final stored pair
        // matches what the pickers show.
        if (this.confirmed) {
            Boolean bool = Boolean.TRUE;
            View view = this.dialogView;
            if (view != null) {
                // Clearing focus makes a NumberPicker apply any number still being typed into its
                // text field, so getValue below returns that number.
                view.findViewById(R.id.heightPicker).clearFocus();
                View view2 = this.dialogView;
                if (view2 != null) {
                    NumberPicker numberPicker = view2.findViewById(R.id.heightUnitPicker);
                    Intrinsics.checkNotNullExpressionValue(numberPicker, "dialogView.heightUnitPicker");
                    // Unit picker value 1 means feet and inches: the height goes through
                    // toMillimeters and the unit flag is stored as false.
                    if (numberPicker.getValue() == 1) {
                        AppPreferences appPreferences = this.preferences;
                        if (appPreferences != null) {
                            View view3 = this.dialogView;
                            if (view3 != null) {
                                NumberPicker numberPicker2 = view3.findViewById(R.id.heightPicker);
                                Intrinsics.checkNotNullExpressionValue(numberPicker2, "dialogView.heightPicker");
                                appPreferences.setHeight(appPreferences.toMillimeters(numberPicker2.getValue()));
                                AppPreferences appPreferences2 = this.preferences;
                                if (appPreferences2 != null) {
                                    appPreferences2.setHeightUnitMetric(Boolean.FALSE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                    } else {
                        AppPreferences appPreferences3 = this.preferences;
                        if (appPreferences3 != null) {
                            View view4 = this.dialogView;
                            if (view4 != null) {
                                NumberPicker numberPicker3 = view4.findViewById(R.id.heightPicker);
                                Intrinsics.checkNotNullExpressionValue(numberPicker3, "dialogView.heightPicker");
                                int value = numberPicker3.getValue();
                                // Centimetre branch, on the same scale the height listener uses: a
                                // picker value of 170, for example, is stored as 1700.
                                appPreferences3.setHeight(value * 10);
                                AppPreferences appPreferences4 = this.preferences;
                                if (appPreferences4 != null) {
                                    appPreferences4.setHeightUnitMetric(bool);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                    }
                    // Only a confirmed dismissal sets these two flags; an unconfirmed one leaves
                    // both view models untouched.
                    GoalsViewModel goalsViewModel = this.introViewModel;
                    if (goalsViewModel != null) {
                        goalsViewModel.isHeightChosen.setValue(bool);
                        FlagsViewModel flagsViewModel = this.settingsViewModel;
                        if (flagsViewModel != null) {
                            flagsViewModel.heightChanged.setValue(bool);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("settingsVM");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("introVM");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dialogView");
                throw null;
            }
        } else {
            // Restore path: the unit is written first because the height conversion below depends
            // on it. Together the two writes undo whatever the listeners stored while the dialog
            // was open.
            AppPreferences appPreferences5 = this.preferences;
            if (appPreferences5 != null) {
                appPreferences5.setHeightUnitMetric(this.initialMetric);
                AppPreferences appPreferences6 = this.preferences;
                if (appPreferences6 != null) {
                    // For example, with initialMetric true and initialHeight 180 the stored height
                    // becomes 1800; with initialMetric false, initialHeight goes through
                    // toMillimeters instead.
                    if (appPreferences6.isHeightUnitMetric()) {
                        AppPreferences appPreferences7 = this.preferences;
                        if (appPreferences7 != null) {
                            appPreferences7.setHeight(this.initialHeight * 10);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                    } else {
                        AppPreferences appPreferences8 = this.preferences;
                        if (appPreferences8 != null) {
                            appPreferences8.setHeight(appPreferences8.toMillimeters(this.initialHeight));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
                throw null;
            }
        }
        // On both paths, preferences are settled before the parent's dismissal handling runs.
        super.onDismiss(dialogInterface);
    }

    /**
     * Writes every height change to preferences immediately. It converts by the unit currently
     * stored, not by the unit picker's value; the two stay in step because the unit listener
     * stores each unit change.
     */
    public final class HeightPickerListener implements NumberPicker.OnValueChangeListener {
        public HeightPickerListener() {
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // isHeightUnitMetric returns a Boolean object, so this check throws on null before
            // unboxing can fail.
            Boolean heightUnitMetric = HeightLogDialog.requirePreferences(HeightLogDialog.this).isHeightUnitMetric();
            Intrinsics.checkNotNullExpressionValue(heightUnitMetric, "preferencesHelper.isHeightUnitMetric");
            if (heightUnitMetric.booleanValue()) {
                AppPreferences requirePreferences = HeightLogDialog.requirePreferences(HeightLogDialog.this);
                // For example, newVal 175 in centimetre mode stores 1750.
                requirePreferences.setHeight(newVal * 10);
                return;
            }
            // Feet-and-inches mode: the raw picker value goes through toMillimeters.
            HeightLogDialog.requirePreferences(HeightLogDialog.this).setHeight(HeightLogDialog.requirePreferences(HeightLogDialog.this).toMillimeters(newVal));
        }
    }

    /**
     * Stores the new unit as soon as the unit picker moves, then reloads the height picker from
     * preferences, so the number shown follows whatever getHeight returns after the unit change.
     */
    public final class HeightUnitListener implements NumberPicker.OnValueChangeListener {
        public final NumberPicker heightPicker;

        public HeightUnitListener(NumberPicker numberPicker) {
            Intrinsics.checkNotNullParameter(numberPicker, "heightPicker");
            this.heightPicker = numberPicker;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // newVal 0 is the centimetre entry and stores true; 1 stores false.
            HeightLogDialog.requirePreferences(HeightLogDialog.this).setHeightUnitMetric(newVal == 0);
            this.heightPicker.setValue(HeightLogDialog.requirePreferences(HeightLogDialog.this).getHeight());
        }
    }

    public final class NegativeClickListener implements View.OnClickListener {
        public NegativeClickListener() {
        }

        @Override
        public void onClick(View view) {
            HeightLogDialog heightLogDialog = HeightLogDialog.this;
            // onDismiss reads this flag to choose restore over commit, so it is set before dismiss.
            heightLogDialog.confirmed = false;
            heightLogDialog.dismiss();
        }
    }

    public final class PositiveClickListener implements View.OnClickListener {
        public PositiveClickListener() {
        }

        @Override
        public void onClick(View view) {
            HeightLogDialog heightLogDialog = HeightLogDialog.this;
            // This is set before dismiss so onDismiss takes the commit path.
            heightLogDialog.confirmed = true;
            heightLogDialog.dismiss();
        }
    }

    /**
     * preferences is only assigned in onCreateDialog. Calling this earlier ends in a throw.
     */
    public static final AppPreferences requirePreferences(HeightLogDialog heightLogDialog) {
        AppPreferences appPreferences = heightLogDialog.preferences;
        if (appPreferences != null) {
            return appPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferencesHelper");
        throw null;
    }
}
