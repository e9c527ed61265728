package app.billing;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.alvitia.PlansFragment;
import app.alvitia.StatisticsFragment;
import app.alvitia.WorkoutsFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FragmentNavigator {

    /**
     * Held weakly so the activity isn't kept alive. Every method dereferences it directly, so
     * calls are only valid while the activity is reachable.
     */
    public final WeakReference<h.m.b.e> activityRef;

    public FragmentNavigator(h.m.b.e activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * True only when a fragment tagged with the class name exists and its isVisible() returns true.
     */
    public boolean isFragmentShown(Class<? extends Fragment> fragmentClass) {
        if (activityRef.get().o().H(fragmentClass.getName()) != null) {
            Fragment fragment = activityRef.get().o().H(fragmentClass.getName());
            Objects.requireNonNull(fragment);
            if (fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the container's content with a new instance, tagged with the class name so
     * isFragmentShown can find it.
     */
    public void replaceFragment(final Class<? extends Fragment> fragmentClass) {
        h.m.b.r supportFragmentManager = activityRef.get().o();
        h.m.b.a fragmentTransaction = new h.m.b.a(supportFragmentManager);
        // The three tab fragments switch without animation; every other screen slides in.
        if (!fragmentClass.getName().equals(PlansFragment.class.getName()) &&
                !fragmentClass.getName().equals(WorkoutsFragment.class.getName()) &&
                !fragmentClass.getName().equals(StatisticsFragment.class.getName())) {
            fragmentTransaction.b_3 = android.R.anim.slide_in_left;
            fragmentTransaction.c_4 = android.R.anim.slide_out_right;
            fragmentTransaction.d = android.R.anim.slide_in_left;
            fragmentTransaction.e = android.R.anim.slide_out_right;
        }
        try {
            // newInstance needs a public no-argument constructor. Any failure is only printed and
            // nothing is committed.
            fragmentTransaction.e(R.id.fragment_container, fragmentClass.newInstance(), fragmentClass.getName(), 2);
            // Commits synchronously; not allowed once the transaction is being added to the back stack
            if (fragmentTransaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            fragmentTransaction.p.C(fragmentTransaction, false);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        // Runs even when the transaction failed, so the menu is always rebuilt.
        activityRef.get().invalidateOptionsMenu();
    }

    /**
     * Same as replaceFragment, except the arguments are passed to setArguments before the fragment is added.
     */
    public void replaceFragmentWithArgs(final Class<? extends Fragment> fragmentClass, Bundle args) {
        h.m.b.r supportFragmentManager = activityRef.get().o();
        h.m.b.a fragmentTransaction = new h.m.b.a(supportFragmentManager);
        if (!fragmentClass.getName().equals(PlansFragment.class.getName()) &&
                !fragmentClass.getName().equals(WorkoutsFragment.class.getName()) &&
                !fragmentClass.getName().equals(StatisticsFragment.class.getName())) {
            fragmentTransaction.b_3 = android.R.anim.slide_in_left;
            fragmentTransaction.c_4 = android.R.anim.slide_out_right;
            fragmentTransaction.d = android.R.anim.slide_in_left;
            fragmentTransaction.e = android.R.anim.slide_out_right;
        }
        try {
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            fragmentTransaction.e(R.id.fragment_container, fragment, fragmentClass.getName(), 2);
            // Commits synchronously; not allowed once the transaction is being added to the back stack
            if (fragmentTransaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            fragmentTransaction.p.C(fragmentTransaction, false);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        activityRef.get().invalidateOptionsMenu();
    }
}
