/*
 * Tracks a daily streak as a five-character string of '0' and '1' marks, oldest day first and
 * today last, together with the current chain length and the longest one ever reached, all kept in
 * default preferences. Construction loads the stored values and calls rollChain, so the string is
 * already shifted to today's date before anything reads it. incrementChain rolls again, then marks
 * today once. Card-expanded flags for five positions are mirrored between LiveData and
 * preferences.
 */
package app.viewmodel;

import android.app.Application;

import app.billing.AppPreferences;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChainViewModel extends AndroidViewModel {
    @NotNull
    public final MutableLiveData<Boolean>[] cardExpanded;
    /**
     * Set to -1 by the constructor; getChainCount fails fast if it ever holds no value.
     */
    public MutableLiveData<Integer> chainCount;
    public MutableLiveData<Boolean> refreshCharts;
    public String chainString;
    /**
     * Length of the running chain; longestChain below is the highest value this has reached,
     * raised only in setCurrentLongestChain.
     */
    public int currentLongestChain;
    @NotNull
    public final AppPreferences preferences;
    public int longestChain;
    /**
     * Index of the selected body measurement (a BodyMeasurementSite ordinal); -1 while none is.
     */
    public MutableLiveData<Integer> selectedBodyMeasurement = new MutableLiveData<>(-1);

    public final int getChainCount() {
        Integer count = this.chainCount.getValue();
        Intrinsics.checkNotNull(count);
        return count;
    }

    public final int getSelectedBodyMeasurementIndex() {
        // Unboxing throws if the LiveData holds null; it starts at -1.
        return this.selectedBodyMeasurement.getValue();
    }

    public final boolean isStatsCardExpanded(int position) {
        // Reads the stored flag, not the cardExpanded LiveData.
        return this.preferences.isCardVisible(position);
    }

    public final void setCurrentLongestChain(int currentChain) {
        this.currentLongestChain = currentChain;
        // Stored before the comparison; setting 0 never lowers longestChain, which only rises.
        this.preferences.defaultPrefs.edit().putInt("CurrentLongestChain", currentLongestChain).apply();
        if (this.currentLongestChain > this.longestChain) {
            this.longestChain = this.currentLongestChain;
            this.preferences.defaultPrefs.edit().putInt("LongestChain", currentLongestChain).apply();
        }

    }

    public final void setStatsCardExpanded(int position, boolean isVisible) {
        this.cardExpanded[position].setValue(isVisible);
        this.preferences.defaultPrefs.edit().putBoolean("cardPosition" + position, isVisible).apply();
    }

    public final void setChainString(@NotNull String chain) {
        this.chainString = chain;
        this.preferences.defaultPrefs.edit().putString("StringForChain", chain).apply();
    }


    /**
     * Moves the chain string on to today, one character a day passed since its stored date; when
     * yesterday was not done, the current chain ends.
     */
    public void rollChain() {
        // Capped at 5 because the string has five days, so any longer gap clears it entirely; a
        // stored date in the future gives a negative count and no shift.
        int days = (int) Math.min(5, ChronoUnit.DAYS.between(this.preferences.getChainDate(), LocalDate.now()));
        if (days > 0) {
            // Drops the oldest days and pads with '0' on the right, e.g. 2 days turns "01011" into
            // "011" + "00" = "01100".
            this.setChainString(this.chainString.substring(days) + "00000".substring(5 - days));
            // After the shift, index 3 is yesterday; in the example above it is '0', so the
            // current chain goes to 0.
            if (this.chainString.charAt(3) == '0') this.setCurrentLongestChain(0);
        }
        // Stored even when nothing shifted, so the next call measures from today.
        this.preferences.setChainDate(LocalDate.now());
    }

    /**
     * Marks the fifth (today's) character of the chain string, which defaults to "00000", then adds
     * one to the current chain, once a date. A stored string shorter than five characters throws
     * here.
     */
    public final void incrementChain() {
        this.rollChain();
        // Today is already marked, so a second call on the same day adds nothing.
        if (this.chainString.charAt(4) == '1') return;
        StringBuilder sb = new StringBuilder(this.chainString);
        sb.setCharAt(4, '1');
        this.setChainString(sb.toString());
        // May also raise and store longestChain.
        this.setCurrentLongestChain(this.currentLongestChain + 1);
    }

    public ChainViewModel(@NotNull Application application) {
        super(application);
        // Filled in a list and converted, since a generic array cannot be created directly.
        ArrayList<MutableLiveData<Boolean>> tempExpanded = new ArrayList<>();

        for(int i = 0; i < 5; ++i) {
            tempExpanded.add(new MutableLiveData<>(false));
        }

        this.cardExpanded = tempExpanded.toArray(new MutableLiveData[0]);
        this.chainCount = new MutableLiveData<>();
        this.refreshCharts = new MutableLiveData<>(false);
        this.preferences = new AppPreferences(application.getApplicationContext());

        for(int i = 0; i < this.cardExpanded.length; ++i) {
            // Restores each card's stored visibility.
            this.cardExpanded[i].setValue(this.preferences.isCardVisible(i));
        }

        this.chainCount.setValue(-1);
        this.currentLongestChain = this.preferences.defaultPrefs.getInt("CurrentLongestChain", 0);

        this.longestChain = this.preferences.defaultPrefs.getInt("LongestChain", 0);
        this.chainString = this.preferences.defaultPrefs.getString("StringForChain", "00000");
        // Aligns the stored string with today before the UI reads it.
        this.rollChain();
    }
}
