/*
 * Wraps a TextToSpeech engine together with a MediaPlayer that plays a tick sound, and lists the
 * engine's English, Spanish and French voices. The constructor prefers the Google TTS engine when
 * an activity from that package answers the CHECK_TTS_DATA intent. In that case initialization
 * goes through TtsInitListener, which sets a UK locale and then forwards to the caller's listener.
 * Otherwise the default engine is created with a null listener, so the caller's listener is not
 * passed on. An utterance progress listener lowers the tick volume while speech plays.
 */
package app.billing;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

public class SpeechHelper {
    public TextToSpeech tts;
    public MediaPlayer tickPlayer;

    public SpeechHelper(Context context, TextToSpeech.OnInitListener listener) {
        // The application context is used so the player does not hold a reference to an activity.
        tickPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.td_tick);
        if (isGoogleTtsInstalled(context)) {
            tts = new TextToSpeech(context, new TtsInitListener(this, listener), "com.google.android.tts");
        } else {
            tts = new TextToSpeech(context, null);
        }
        // Lowers the tick sound while an utterance is being spoken
        UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // Volume drops to 10% on both channels when an utterance starts and is set back to
                // full in onDone.
                tickPlayer.setVolume(0.1f, 0.1f);
            }

            @Override
            public void onDone(String utteranceId) {
                tickPlayer.setVolume(1f, 1f);
            }

            @Override
            public void onError(String utteranceId) {
            }
        };
        tts.setOnUtteranceProgressListener(utteranceProgressListener);
    }

    public boolean isGoogleTtsInstalled(Context context) {
        Intent ttsIntent = new Intent();
        ttsIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
        final PackageManager pm = context.getPackageManager();
        // Any activity that handles the engine data-check action counts, matched on the exact
        // package name of its owning application.
        List<ResolveInfo> list = pm.queryIntentActivities(ttsIntent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : list) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }

    public final ArrayList<Voice> getEnglishVoices() {
        ArrayList<Voice> englishVoices = new ArrayList<>();
        Voice voice;
        ArrayList<Voice> tempVoices;
        // If getVoices returns null, the list stays empty and the method returns an empty result.
        if (tts.getVoices() != null) {
            tempVoices = new ArrayList<>(tts.getVoices());
        } else {
            tempVoices = new ArrayList<>();
        }
        Iterator<Voice> iterator = tempVoices.iterator();
        while (iterator.hasNext()) {
            voice = iterator.next();
            try {
                // getISO3Country throws MissingResourceException for a locale with no three-letter
                // country code. Such a voice is logged and skipped, and the loop goes on.
                String country = voice.getLocale().getISO3Country();
                String name = voice.getName();
                // Both checks are case-sensitive substring matches, for example country GBR with a
                // name containing en.
                if ((country.contains("USA") || country.contains("GBR")) && name.contains("en")) {
                    englishVoices.add(voice);
                }
            } catch (MissingResourceException e) {
                e.printStackTrace();
            }
        }
        // With the descending country order, USA voices come before GBR voices.
        Collections.sort(englishVoices, VoiceCountryComparator.INSTANCE);
        return englishVoices;
    }

    public final ArrayList<Voice> getSpanishVoices() {
        ArrayList<Voice> spanishVoices = new ArrayList<>();
        Voice voice;
        ArrayList<Voice> tempVoices;
        if (tts.getVoices() != null) {
            tempVoices = new ArrayList<>(tts.getVoices());
        } else {
            tempVoices = new ArrayList<>();
        }
        Iterator<Voice> iterator = tempVoices.iterator();
        while (iterator.hasNext()) {
            voice = iterator.next();
            try {
                String country = voice.getLocale().getISO3Country();
                String name = voice.getName();
                // Every voice kept here has country ESP, so the comparator finds them all equal
                // and the stable sort keeps their getVoices order.
                if (country.contains("ESP") && name.contains("es")) {
                    spanishVoices.add(voice);
                }
            } catch (MissingResourceException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(spanishVoices, VoiceCountryComparator.INSTANCE);
        return spanishVoices;
    }

    public final ArrayList<Voice> getFrenchVoices() {
        ArrayList<Voice> frenchVoices = new ArrayList<>();
        Voice voice;
        ArrayList<Voice> tempVoices;
        if (tts.getVoices() != null) {
            tempVoices = new ArrayList<>(tts.getVoices());
        } else {
            tempVoices = new ArrayList<>();
        }
        Iterator<Voice> iterator = tempVoices.iterator();
        while (iterator.hasNext()) {
            voice = iterator.next();
            try {
                String country = voice.getLocale().getISO3Country();
                String name = voice.getName();
                // As with Spanish, all kept voices share FRA, so sorting leaves their order
                // unchanged.
                if (country.contains("FRA") && name.contains("fr")) {
                    frenchVoices.add(voice);
                }
            } catch (MissingResourceException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(frenchVoices, VoiceCountryComparator.INSTANCE);
        return frenchVoices;
    }
}
