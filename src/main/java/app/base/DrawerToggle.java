/*
 * Action bar drawer toggle that keeps the standard toggle behavior and also logs a drawer_opened
 * analytics event each time the drawer finishes opening.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.lannero.workout.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity activity;

    /**
     * activity drives the superclass toggle and mainActivity supplies the analytics context; i and
     * i2 are the open and close content-description string resources the superclass takes.
     */
    public DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int i, int i2) {
        super(activity, drawerLayout, i, i2);
        this.activity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        Context context = this.activity.getBaseContext();
        FirebaseAnalytics.getInstance(context).logEvent("drawer_opened", null);
    }
}
