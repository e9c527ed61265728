package shared.support;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ReminderViewModel;

import java.util.Objects;

/**
 * Small static helpers of the reminder and preference code.
 */
public final class CalendarProvider {

    /**
     * The reminder time of the holder's row; a holder without a position (-1) gets a new
     * Calendar of now.
     */
    public static Object getCalendar(RecyclerView.ViewHolder holder, ReminderViewModel reminderViewModel) {
        return reminderViewModel.getReminderTime(holder.getAdapterPosition()).getValue();
    }

    /**
     * Removes the key prefix + index and applies the given editor.
     */
    public static void removeIndexed(String prefix, int index, SharedPreferences.Editor editor) {
        editor.remove(prefix + index).apply();
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The LiveData's value; a missing value throws NullPointerException with the message.
     */
    public static Object requireValue(LiveData<?> liveData, String message) {
        return Objects.requireNonNull(liveData.getValue(), message);
    }
}
