package app.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import app.billing.AppPreferences;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds expand state for five stats cards plus chain counters. Every setter writes to preferences
 * as well as memory.
 */
public final class ChainViewModel extends AndroidViewModel {
    @NotNull
    public final MutableLiveData<Boolean>[] cardExpanded;
    public MutableLiveData<Integer> chainCount;
    public MutableLiveData<Boolean> chainFlag;
    public String chainString;
    public int currentLongestChain;
    @NotNull
    public final AppPreferences preferences;
    public int longestChain;
    /**
     * Index of the selected body measurement (a BodyMeasurementSite ordinal); -1 while none is.
     */
    public MutableLiveData<Integer> selectedBodyMeasurement = new MutableLiveData<>(-1);

    public final int getChainCount() {
        Integer count = (Integer)this.chainCount.getValue();
        // Throws if chainCount has no value. The constructor seeds it with -1.
        Intrinsics.checkNotNull(count);
        return count;
    }

    public final int getSelectedBodyMeasurementIndex() {
        return this.selectedBodyMeasurement.getValue();
    }

    public final boolean isStatsCardExpanded(int position) {
        Boolean expanded = this.preferences.isCardVisible(position);
        return expanded;
    }

    /**
     * The current chain is always stored. The longest chain is only ever raised here, never
     * lowered.
     */
    public final void setCurrentLongestChain(int currentChain) {
        this.currentLongestChain = currentChain;
        this.preferences.defaultPrefs.edit().putInt("CurrentLongestChain", currentLongestChain).apply();
        if (this.currentLongestChain > this.longestChain) {
            this.longestChain = this.currentLongestChain;
            this.preferences.defaultPrefs.edit().putInt("LongestChain", currentLongestChain).apply();
        }

    }

    public final void setStatsCardExpanded(int position, boolean isVisible) {
        // position must be 0 to 4, the size of cardExpanded.
        this.cardExpanded[position].setValue(isVisible);
        SharedPreferences.Editor editor = this.preferences.defaultPrefs.edit();
        String key = "cardPosition" + position;
        Boolean visible = isVisible;
        SharedPreferences.Editor updated = editor.putBoolean(key, visible);
        updated.apply();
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
        int days = (int) Math.min(5, ChronoUnit.DAYS.between(this.preferences.getChainDate(), LocalDate.now()));
        if (days > 0) {
            this.setChainString(this.chainString.substring(days) + "00000".substring(5 - days));
            if (this.chainString.charAt(3) == '0') this.setCurrentLongestChain(0);
        }
        this.preferences.setChainDate(LocalDate.now());
    }

    /**
     * Marks the fifth (today's) character of the chain string, which defaults to "00000", then adds
     * one to the current chain, once a date. A stored string shorter than five characters throws
     * here.
     */
    public final void incrementChain() {
        this.rollChain();
        if (this.chainString.charAt(4) == '1') return;
        StringBuilder sb = new StringBuilder(this.chainString);
        sb.setCharAt(4, '1');
        this.setChainString(sb.toString());
        this.setCurrentLongestChain(this.currentLongestChain + 1);
    }

    public ChainViewModel(@NotNull Application application) {
        super(application);
        ArrayList tempExpanded = new ArrayList();

        int i;
        // Five cards, restored from preferences in the loop below.
        for(i = 0; i < 5; ++i) {
            tempExpanded.add(new MutableLiveData(false));
        }

        MutableLiveData[] expanded = (MutableLiveData[]) ( (Collection) tempExpanded).toArray(new MutableLiveData[0]);
        this.cardExpanded =  expanded;
        this.chainCount = new MutableLiveData();
        this.chainFlag = new MutableLiveData<>(false);
        this.preferences = new AppPreferences(application.getApplicationContext());
        i = 0;

        int length;
        for(length = this.cardExpanded.length; i < length; ++i) {
            this.cardExpanded[i].setValue(this.preferences.isCardVisible(i));
        }

        MutableLiveData count = this.chainCount;
        count.setValue(-1);
        this.currentLongestChain = this.preferences.defaultPrefs.getInt("CurrentLongestChain", 0);

        this.longestChain = this.preferences.defaultPrefs.getInt("LongestChain", 0);
        SharedPreferences prefs = this.preferences.defaultPrefs;
        this.chainString = prefs.getString("StringForChain", "00000");
        this.rollChain();
    }
}
