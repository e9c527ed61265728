package app.billing;

import android.speech.tts.Voice;

import java.util.Comparator;

/**
 * The descending order puts USA voices before GBR ones in the English list.
 */
public final class VoiceCountryComparator implements Comparator {

    public static final VoiceCountryComparator INSTANCE = new VoiceCountryComparator();

    // Orders voices by ISO3 country code, descending
    public final int compare(Object o1, Object o2) {
        Voice first = (Voice) o1;
        return ((Voice) o2).getLocale().getISO3Country().compareTo(first.getLocale().getISO3Country());
    }
}
