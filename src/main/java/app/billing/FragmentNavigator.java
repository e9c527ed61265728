/*
 * Swaps fragments into the activity's fragment_container and tags each one with its class name, so
 * isFragmentShown can find it later with findFragmentByTag. The activity is held through a
 * WeakReference and read on every call. Each method must therefore run while the activity is
 * alive, or get() returns null and a NullPointerException follows. Both replace methods add slide
 * animations, except for the plans, workouts and statistics fragments. They then commit
 * synchronously and invalidate the options menu so it is rebuilt for the new fragment.
 */
package app.billing;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.alvitia.PlansFragment;
import app.alvitia.StatisticsFragment;
import app.alvitia.WorkoutsFragment;

import java.lang.ref.WeakReference;

public class FragmentNavigator {

    public final WeakReference<FragmentActivity> activityRef;

    public FragmentNavigator(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * True only when a fragment tagged with the class name exists and its isVisible() returns true.
     */
    public boolean isFragmentShown(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = activityRef.get().getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragment != null && fragment.isVisible()) {
            return true;
        }
        return false;
    }

    public void replaceFragment(final Class<? extends Fragment> fragmentClass) {
        FragmentTransaction fragmentTransaction = activityRef.get().getSupportFragmentManager().beginTransaction();
        // Only the three main screens are compared by class name and left without a custom
        // animation. Every other fragment gets the same slide pair for enter, exit, pop enter and
        // pop exit.
        if (!fragmentClass.getName().equals(PlansFragment.class.getName()) &&
                !fragmentClass.getName().equals(WorkoutsFragment.class.getName()) &&
                !fragmentClass.getName().equals(StatisticsFragment.class.getName())) {
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        try {
            // newInstance needs a public no-argument constructor. If anything here throws, the
            // catch prints the trace and nothing is committed, but the options menu below is still
            // invalidated.
            fragmentTransaction.replace(R.id.fragment_container, fragmentClass.newInstance(), fragmentClass.getName());
            // Commits synchronously; not allowed once the transaction is being added to the back stack
            fragmentTransaction.commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityRef.get().invalidateOptionsMenu();
    }

    /**
     * Same as replaceFragment, except the arguments are passed to setArguments before the fragment is added.
     */
    public void replaceFragmentWithArgs(final Class<? extends Fragment> fragmentClass, Bundle args) {
        FragmentTransaction fragmentTransaction = activityRef.get().getSupportFragmentManager().beginTransaction();
        if (!fragmentClass.getName().equals(PlansFragment.class.getName()) &&
                !fragmentClass.getName().equals(WorkoutsFragment.class.getName()) &&
                !fragmentClass.getName().equals(StatisticsFragment.class.getName())) {
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        try {
            // The arguments are attached before replace adds the fragment, so the new fragment can
            // read them from its first lifecycle callback.
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragmentClass.getName());
            // Commits synchronously; not allowed once the transaction is being added to the back stack
            fragmentTransaction.commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityRef.get().invalidateOptionsMenu();
    }
}
