/*
 * A shared Comparator that orders TTS voices by the three-letter country code of their locale.
 */
package app.billing;

import android.speech.tts.Voice;

import java.util.Comparator;

public final class VoiceCountryComparator implements Comparator<Voice> {

    public static final VoiceCountryComparator INSTANCE = new VoiceCountryComparator();

    // Orders voices by ISO3 country code, descending
    public final int compare(Voice first, Voice second) {
        // Swapping the operands reverses String.compareTo, so USA sorts before GBR.
        return second.getLocale().getISO3Country().compareTo(first.getLocale().getISO3Country());
    }
}
