/*
 * Shows a star rating bar and reacts to a rating change. It logs the rating to Firebase Analytics
 * and stores it in preferences. While MainActivity reports being in the foreground, it also
 * replaces this dialog with GoogleRateDialog on five stars or SuggestionsDialog otherwise. On
 * Android 7.0 only, a private field of the rating bar is set by reflection before the listener is
 * attached.
 */
package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.RatingBar;

import com.lannero.workout.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.billing.AppPreferences;

import java.lang.reflect.Field;
import androidx.appcompat.app.AppCompatDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public class RateDialog extends AppCompatDialogFragment {

    public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
        public RatingChangeListener() {
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float f2, boolean z) {
            Context context = RateDialog.this.requireContext();
            String valueOf = String.valueOf((int) f2);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(valueOf, "rating");
            Bundle bundle = new Bundle();
            bundle.putString("rating_value", valueOf);
            FirebaseAnalytics.getInstance(context).logEvent("rating_event", bundle);
            // Outside the foreground no follow-up dialog is shown, but the event is still logged
            // and the rating still stored.
            if (MainActivity.isInForeground) {
                RateDialog.this.dismiss();
                if (f2 == 5.0f) {
                    if (RateDialog.this.getActivity() != null) {
                        new GoogleRateDialog().show(RateDialog.this.requireActivity().getSupportFragmentManager(), null);
                    }
                } else {
                    new SuggestionsDialog().show(RateDialog.this.requireActivity().getSupportFragmentManager(), null);
                }
            }
            // The rating is stored under starRating on both paths, after any dialog switch.
            AppPreferences.getInstance(RateDialog.this.getContext()).defaultPrefs.edit().putInt("starRating", (int) f2).apply();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rate, null);
        RatingBar ratingBar = inflate.findViewById(R.id.ratingBar);
        // Reflection errors are only printed, and the rating bar keeps its default value for that
        // field.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                Field declaredField = AbsSeekBar.class.getDeclaredField("mTouchProgressOffset");
                declaredField.setAccessible(true);
                declaredField.set(ratingBar, 0.6F);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());
        return new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog).setView(inflate).create();
    }
}
