/*
 * A dialog lets the user log today's value for one body measurement and pick its unit, either
 * centimetres or feet/inches. The shared activity-scoped ChainViewModel supplies which measurement
 * is selected, and AppPreferences stores both the unit setting and the per-date log entries. Both
 * picker listeners write to preferences the moment a wheel moves. onDismiss then decides the final
 * state. The positive button sets pickersChanged, so the current picker values are saved; any
 * other dismissal restores the unit and value captured when the dialog opened.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import abexercises.absworkout.sixpack.abs.R
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.billing.AppPreferences
import app.viewmodel.ChainViewModel
import java.time.LocalDate
import java.util.Locale

class BodyMeasurementDialog : AppCompatDialogFragment() {
    private lateinit var preferencesHelper: AppPreferences

    private lateinit var statisticsVM : ChainViewModel

    /**
     * Value the picker held when the dialog opened, in the display unit of initialMetric; the
     * cancel path in onDismiss writes it back.
     */
    private var measurementValue : Int = 0

    /**
     * Unit setting read at open, restored by onDismiss when the positive button was not pressed.
     */
    private var initialMetric : Boolean = false

    /**
     * Set only by the positive button; onDismiss reads it to choose between committing and
     * restoring.
     */
    @JvmField var pickersChanged : Boolean = false

    private lateinit var dialogView : View

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_body_measurement_log, null)
        // Scoped to the activity, so the selected measurement index and refreshCharts are shared
        // with the screen that opened this dialog.
        statisticsVM = ViewModelProvider(requireActivity())[ChainViewModel::class.java]
        preferencesHelper = AppPreferences(requireContext())

        val measurementType = dialogView.findViewById<TextView>(R.id.viewMeasurementTitle)
        // Only the first character of the selected body_measurements entry is upper-cased; an
        // entry such as "waist" shows as "Waist".
        measurementType.text = (resources.getStringArray(R.array.body_measurements)[statisticsVM.getSelectedBodyMeasurementIndex()])
            .substring(0, 1)
            .uppercase(Locale.getDefault())+(resources.getStringArray(R.array.body_measurements)[statisticsVM.getSelectedBodyMeasurementIndex()]).substring(1)

        val measurementText = dialogView.findViewById<TextView>(R.id.viewMeasurementText)
        // The prompt is built from the capitalised name, the size string, the dialog text, the
        // name as stored and the size string again, then a colon.
        measurementText.text = (resources.getStringArray(R.array.body_measurements)[statisticsVM.getSelectedBodyMeasurementIndex()]
            .substring(0, 1)
            .uppercase(Locale.getDefault())+(resources.getStringArray(R.array.body_measurements)[statisticsVM.getSelectedBodyMeasurementIndex()]).substring(1))+ " "+resources
            .getString(R.string.body_measurement_dialog_text_size)+ " "+resources.getString(R.string.body_measurement_dialog_text)+ " "+ resources
            .getStringArray(R.array.body_measurements)[statisticsVM.getSelectedBodyMeasurementIndex()] +" "+ resources
            .getString(R.string.body_measurement_dialog_text_size)+":"

        // NumberPicker has no public text colour setter before API 29
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            val textColor = resources.getColor(R.color.white)

            dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker).apply {
                // The entry read below is adjusted into this range by NumberPicker if it falls
                // outside.
                minValue = 1
                maxValue = 300
                try {
                    // The wheel's private paint field is reached by reflection to recolour the
                    // values that are not being edited; if any lookup fails, the error is only
                    // logged and the EditText recolouring below still runs.
                    val selectorWheelPaintField = this.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(this) as Paint).color = textColor
                } catch (e: NoSuchFieldException) {
                    Log.w("setNumberPickerTex", e)
                } catch (e: IllegalAccessException) {
                    Log.w("setNumberPickerTex", e)
                } catch (e: IllegalArgumentException) {
                    Log.w("setNumberPickerTex", e)
                }
                // The value being edited is drawn by the picker's child EditText, which the paint
                // field does not affect.
                for (i in 0 until this.childCount) {
                    val child = this.getChildAt(i)
                    if (child is EditText) {
                        child.setTextColor(textColor)
                    }
                }
                this.invalidate()
            }
        } else {
            dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker).apply {
                minValue = 1
                maxValue = 300
                textColor = this@BodyMeasurementDialog.resources.getColor(R.color.white)
            }
        }

        val measurementValuePicker = dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker)
        // Log entries are keyed by today's ISO date string, for example "2024-03-05" style
        // yyyy-MM-dd, together with the selected measurement index.
        measurementValuePicker.value = preferencesHelper.getLogValue(LocalDate.now().toString(), statisticsVM.getSelectedBodyMeasurementIndex())

        measurementValue = preferencesHelper.getLogValue(LocalDate.now().toString(), statisticsVM.getSelectedBodyMeasurementIndex())

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            val textColor = resources.getColor(R.color.white)

            // Same styling as the value picker, but with a range of 0..1 to index the two unit
            // labels below.
            dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementUnitPicker).apply {
                minValue = 0
                maxValue = 1
                try {
                    val selectorWheelPaintField = this.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(this) as Paint).color = textColor
                } catch (e: NoSuchFieldException) {
                    Log.w("setNumberPickerTex", e)
                } catch (e: IllegalAccessException) {
                    Log.w("setNumberPickerTex", e)
                } catch (e: IllegalArgumentException) {
                    Log.w("setNumberPickerTex", e)
                }
                for (i in 0 until this.childCount) {
                    val child = this.getChildAt(i)
                    if (child is EditText) {
                        child.setTextColor(textColor)
                    }
                }
                this.invalidate()
            }
        } else {
            dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementUnitPicker).apply {
                minValue = 0
                maxValue = 1
                textColor = this@BodyMeasurementDialog.resources.getColor(R.color.white)
            }
        }

        val unitPicker : NumberPicker = dialogView.findViewById(R.id.bodyMeasurementUnitPicker)
        unitPicker.displayedValues = arrayOf(dialogView.context.resources.getString(R.string.dialog_height_units_cm), dialogView.context.resources.getString(R.string.dialog_height_units_ft_in))

        val unitPickerInitValue : Boolean = preferencesHelper.isHeightUnitMetric

        // Index 0 is cm and 1 is ft/in, matching the order of displayedValues.
        unitPicker.value = if (unitPickerInitValue) 0 else 1

        initialMetric = unitPickerInitValue

        val valuePicker = dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker)
        // Listeners are attached only after both pickers have their starting values.
        valuePicker.setOnValueChangedListener(MeasurementValueListener())
        unitPicker.setOnValueChangedListener(UnitChangeListener())

        dialogView.findViewById<Button>(R.id.dialogBodyMeasurementLogBtnPositive).setOnClickListener {
            pickersChanged = true
            this.dismiss()
        }

        dialogView.findViewById<Button>(R.id.dialogBodyMeasurementLogBtnNegative).setOnClickListener {
            this.dismiss()
        }

        // The confirm and cancel buttons are part of the inflated layout rather than builder
        // buttons, so every close path runs through onDismiss.
        return AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
            .setView(dialogView)
            .create()
    }

    inner class MeasurementValueListener : NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
            // The unit comes from the stored preference rather than the unit picker;
            // UnitChangeListener keeps the two in step. In metric, 42 is saved as 420.
            if (preferencesHelper.isHeightUnitMetric) {
                preferencesHelper.saveLogEntry(LocalDate.now().toString(), newVal * 10, statisticsVM.getSelectedBodyMeasurementIndex())
            } else {
                preferencesHelper.saveLogEntry(LocalDate.now().toString(), preferencesHelper.toMillimeters(newVal), statisticsVM.getSelectedBodyMeasurementIndex())
            }
        }
    }

    inner class UnitChangeListener : NumberPicker.OnValueChangeListener {
        override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
            // The unit preference is switched before the value picker is reloaded from the saved
            // entry. A programmatic value change does not fire MeasurementValueListener.
            preferencesHelper.isHeightUnitMetric = newVal == 0
            val measurementValuePicker = dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker)
            // The value picker is refilled from today's stored entry, read under the unit that was
            // just saved.
            measurementValuePicker.value = preferencesHelper.getLogValue(LocalDate.now().toString(), statisticsVM.getSelectedBodyMeasurementIndex())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if(pickersChanged){
            // Clearing focus ends any editing in the picker's text field before its value is read
            // below.
            dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker).clearFocus()
            dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementUnitPicker).apply {
                // The value is saved using the unit picker's current position, and the unit
                // preference is set to match. It is either sent through toMillimeters for ft/in,
                // or multiplied by 10 for cm.
                if(this.value == 1){
                    preferencesHelper.saveLogEntry(
                        LocalDate.now().toString(),
                        preferencesHelper.toMillimeters(dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker).value),
                        statisticsVM.getSelectedBodyMeasurementIndex()
                    )
                    preferencesHelper.isHeightUnitMetric = false
                } else {
                    preferencesHelper.saveLogEntry(
                        LocalDate.now().toString(),
                        dialogView.findViewById<NumberPicker>(R.id.bodyMeasurementValuePicker).value * 10,
                        statisticsVM.getSelectedBodyMeasurementIndex()
                    )
                    preferencesHelper.isHeightUnitMetric = true
                }
            }
        } else {
            // Cancel path: the live writes made while scrolling are overwritten. For example, the
            // picker opened at 42 in cm and was moved to 50, so 500 was saved; cancelling saves
            // 420 again.
            preferencesHelper.isHeightUnitMetric = initialMetric
            // measurementValue is converted with the unit it was read in, so the restored entry
            // matches the one present before the dialog opened.
            if (preferencesHelper.isHeightUnitMetric) preferencesHelper.saveLogEntry(LocalDate.now().toString(), measurementValue * 10, statisticsVM.getSelectedBodyMeasurementIndex())
            else   preferencesHelper.saveLogEntry(LocalDate.now().toString(), preferencesHelper.toMillimeters(measurementValue), statisticsVM.getSelectedBodyMeasurementIndex())
        }
        // Set on both the confirm and cancel paths, so observers of the shared ViewModel redraw
        // their charts after every close.
        statisticsVM.refreshCharts.value = true
        super.onDismiss(dialog)
    }


}
