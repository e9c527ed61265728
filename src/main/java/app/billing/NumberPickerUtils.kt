/*
 * Sets a NumberPicker's value range, then recolours its text. From API 29 (Q) onward it uses the
 * public setter. Below that it changes the private wheel paint through reflection and recolours
 * each EditText child.
 */
package app.billing

import android.graphics.Paint
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import java.lang.reflect.Field

object NumberPickerUtils {
    @JvmStatic
    fun setNumberPickerTextColor(numberPicker: NumberPicker, minValue: Int, maxValue: Int, color: Int) {
        // The range is applied before any recolouring, on every API level.
        numberPicker.minValue = minValue
        numberPicker.maxValue = maxValue
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // No public text color setter before API 29, so the wheel paint is changed through reflection
            try {
                val selectorWheelPaintField: Field =
                    numberPicker.javaClass.getDeclaredField("mSelectorWheelPaint")
                selectorWheelPaintField.setAccessible(true)
                val paint: Paint = selectorWheelPaintField.get(numberPicker) as Paint
                paint.color = color
            } catch (e: NoSuchFieldException) {
                Log.w("setNumberPickerTex", e)
            } catch (e: IllegalAccessException) {
                Log.w("setNumberPickerTex", e)
            } catch (e: IllegalArgumentException) {
                Log.w("setNumberPickerTex", e)
            }
            // The wheel paint draws the scrolling numbers, while the EditText child draws the
            // selected value, so both must be recoloured for the whole wheel to match.
            val countChildren = numberPicker.childCount
            for (i in 0 until countChildren) {
                val child: View = numberPicker.getChildAt(i)
                if (child is EditText) {
                    child.setTextColor(color)
                }
            }
            // Forces a redraw so the changed paint shows without waiting for another layout or
            // scroll.
            numberPicker.invalidate()
        } else {
            numberPicker.setTextColor(color)
        }
    }
}
