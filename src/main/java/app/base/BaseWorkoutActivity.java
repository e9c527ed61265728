/*
 * Base activity that creates a billing manager on create, asks it for purchases on every resume,
 * and records the time of each stop in a private preferences file.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.billing.BillingManager;

import java.util.Calendar;
import androidx.appcompat.app.AppCompatActivity;

public class BaseWorkoutActivity extends AppCompatActivity {
    public BillingManager iabHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.iabHelper = new BillingManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BillingManager iabHelper = this.iabHelper;
        iabHelper.queryPurchases(null);
    }

    @Override
    public void onStop() {
        PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences sharedPreferences = this.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE);
        // Stores the current wall-clock time in epoch milliseconds under lastUseTime; apply()
        // writes it asynchronously.
        sharedPreferences.edit().putLong("lastUseTime", Calendar.getInstance().getTimeInMillis()).apply();

        super.onStop();
    }
}
