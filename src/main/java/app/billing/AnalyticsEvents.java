/*
 * Sends three Firebase Analytics events, each through a static call that builds a Bundle with one
 * string parameter and logs it under a fixed event name. Each call uses the FirebaseAnalytics
 * instance for the given context.
 */
package app.billing;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsEvents {


    public static final void logCalorieCounterPromoClicked(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("calorie_counter_promo_clicked_source", source);
        // getInstance is called on every log instead of being cached, so no setup call is needed
        // before logging.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        String eventName = "calorie_counter_promo_clicked_event";
        analytics.logEvent(eventName, bundle);
    }

    /**
     * The event name cross_promotion and the key cross_promotion_app_clicked are fixed strings,
     * whatever the method name suggests.
     */
    public static final void logAlviTiaClicked(Context context, String app) {
        Bundle bundle = new Bundle();
        bundle.putString("cross_promotion_app_clicked", app);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        String eventName = "cross_promotion";
        analytics.logEvent(eventName, bundle);
    }

    public static final void logProActivityShown(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("pro_activity_shown_source", source);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        String eventName = "pro_activity_shown";
        analytics.logEvent(eventName, bundle);
    }
}
