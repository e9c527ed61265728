/*
 * Handles the subscription entry in settings by opening the Google Play subscription management
 * page for this app. If no activity can handle the view intent, it shows a short toast instead.
 */
package app.alvitia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SubscriptionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.settingsPrefs.isItemPurchased("abw.all.quarterly")) {
            fragment.settingsPrefs.isItemPurchased("abw.all.yearly");
        }
        try {
            // The app's package name is appended so the store page targets this app's
            // subscriptions.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=&package=" + fragment.requireContext().getPackageName()));
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), "Cant open the browser", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
