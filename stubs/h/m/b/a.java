// Bridge: androidx.fragment.app.BackStackRecord (final and package-private in the real library).
// It records what the code writes into it; r.C replays it as a real transaction.
package h.m.b;

import androidx.fragment.app.Fragment;

public class a {
    /** mEnterAnim, mExitAnim, mPopEnterAnim, mPopExitAnim (setCustomAnimations) */
    public int b_3, c_4, d, e;
    /** mAddToBackStack */
    public boolean g;
    /** mManager */
    public final r p;

    public int containerId;
    public Fragment fragment;
    public String tag;

    public a(r manager) {
        p = manager;
    }

    /** doAddOp(containerId, fragment, tag, opcmd); the code only replaces (opcmd 2). */
    public void e(int containerId, Fragment fragment, String tag, int opcmd) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
    }
}
