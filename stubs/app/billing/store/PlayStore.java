// Stand-in for the Play store's billing service (Google Play Billing is not served here). It
// answers as the store does for a user who has bought nothing: no purchases, nothing to restore,
// no prices, and a purchase flow that ends cancelled. Only a test's own call to
// grantPurchaseForTest gives it a purchase.
package app.billing.store;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayStore {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static final Set<String> owned = new HashSet<>();

    public interface PurchaseListener {
        void onPurchaseFinished(int result, String sku);
    }

    /** The skus the user owns (also what a restore finds). */
    public List<String> queryPurchases() {
        return new ArrayList<>(owned);
    }

    /**
     * Shows the store's purchase sheet for sku. The user leaves it without buying, so the listener
     * gets RESULT_USER_CANCELED, unless a test granted the sku: then it gets RESULT_OK.
     */
    public void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener) {
        listener.onPurchaseFinished(owned.contains(sku) ? RESULT_OK : RESULT_USER_CANCELED, sku);
    }

    /** For tests only: the user then owns sku. */
    public static void grantPurchaseForTest(String sku) {
        owned.add(sku);
    }

    /** For tests only: the user owns nothing again. */
    public static void revokePurchasesForTest() {
        owned.clear();
    }
}
