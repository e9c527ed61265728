// Bridge: androidx.fragment.app.FragmentManager. The activity creates its manager itself,
// so this wraps the real one and maps the obfuscated members the code calls.
package h.m.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class r {
    /** the wrapped manager */
    public final FragmentManager a;

    public r(FragmentManager manager) {
        a = manager;
    }

    /** findFragmentByTag(String) */
    public Fragment H(String tag) {
        return a.findFragmentByTag(tag);
    }

    /** execSingleAction: the inlined commitNow() of a recorded transaction. */
    public void C(h.m.b.a transaction, boolean allowStateLoss) {
        androidx.fragment.app.FragmentTransaction real = a.beginTransaction()
                .setCustomAnimations(transaction.b_3, transaction.c_4, transaction.d, transaction.e)
                .replace(transaction.containerId, transaction.fragment, transaction.tag);
        if (allowStateLoss) {
            real.commitNowAllowingStateLoss();
        } else {
            real.commitNow();
        }
    }
}
