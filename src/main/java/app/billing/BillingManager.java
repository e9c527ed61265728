package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.alvitia.ProUpgradeCallback;
import app.base.BaseWorkoutActivity;
import app.billing.store.PlayStore;

import java.util.List;

/**
 * Asks the store what the user owns and keeps the answer in AppPreferences' purchase flags; the
 * pro checks read those flags.
 */
public class BillingManager {
    /**
     * The skus on sale now. Their flags follow the store's answer on every query.
     */
    public static final String[] SKUS = {"abw.all.quarterly", "abw.all.yearly", "abw.all.yearly.timed", "abw.all.lifetime"};
    /**
     * The old purchase. Its flag is only ever set, and survives a data reset
     * (DeleteAllConfirmListener).
     */
    public static final String LEGACY_SKU = "abw.all";

    public final BaseWorkoutActivity activity;
    public final AppPreferences preferences;
    public final PlayStore store = new PlayStore();
    /**
     * A store error for the upgrade screen to show once; empty while there is none.
     */
    public String error = "";

    public BillingManager(BaseWorkoutActivity activity) {
        this.activity = activity;
        this.preferences = new AppPreferences(activity);
    }

    /**
     * Copies what the store lists as owned into the purchase flags, then runs onQueried if given.
     */
    public void queryPurchases(Runnable onQueried) {
        List<String> owned = store.queryPurchases();
        for (String sku : SKUS) {
            preferences.setItemPurchased(sku, owned.contains(sku));
        }
        if (owned.contains(LEGACY_SKU)) {
            preferences.setItemPurchased(LEGACY_SKU, true);
        }
        if (onQueried != null) {
            onQueried.run();
        }
    }

    /**
     * Queries the store again and tells the user, in a toast, whether a pro purchase was found.
     * The callback is the settings screen's; the toast is all it is told.
     */
    public void restorePurchases(ProUpgradeCallback callback) {
        queryPurchases(null);
        Toast.makeText(activity, isProUnlocked(activity) ? "Purchases restored" : "No purchases to restore", Toast.LENGTH_SHORT).show();
    }

    /**
     * A bought sku is flagged, and the upgrade screen closes with RESULT_OK; a cancelled flow
     * changes nothing. source is where the upgrade screen was opened from.
     */
    public void launchPurchaseFlow(String sku, String source) {
        store.launchPurchaseFlow(activity, sku, new PlayStore.PurchaseListener() {
            @Override
            public void onPurchaseFinished(int result, String boughtSku) {
                if (result == PlayStore.RESULT_OK) {
                    preferences.setItemPurchased(boughtSku, true);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }

    public static boolean isProUnlocked(Context context) {
        AppPreferences preferences = new AppPreferences(context);
        for (String sku : SKUS) {
            if (preferences.isItemPurchased(sku)) {
                return true;
            }
        }
        return preferences.isItemPurchased(LEGACY_SKU);
    }

    public static boolean hasLegacyPurchase(Context context) {
        return new AppPreferences(context).isItemPurchased(LEGACY_SKU);
    }
}
