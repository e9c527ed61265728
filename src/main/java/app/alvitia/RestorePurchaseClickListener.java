/*
 * Starts a purchase restore through the BillingManager held by the host activity, passing a new
 * ProUpgradeCallback built on the settings fragment. The host must be a BaseWorkoutActivity, or
 * the cast throws.
 */
package app.alvitia;

import android.view.View;

import app.base.BaseWorkoutActivity;
import app.billing.BillingManager;

public final class RestorePurchaseClickListener implements View.OnClickListener {

  public final SettingsFragment fragment;

  public RestorePurchaseClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    BaseWorkoutActivity activity = (BaseWorkoutActivity) fragment.requireActivity();
    ProUpgradeCallback restorePurchaseListener = new ProUpgradeCallback(fragment);
    BillingManager billingManager = activity.iabHelper;
    billingManager.restorePurchases(restorePurchaseListener);
  }
}
