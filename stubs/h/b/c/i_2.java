// Bridge: androidx.appcompat.app.AppCompatActivity under the names R8 gave its members in the app.
// It extends the FragmentActivity bridge h.m.b.e (which extends the real AppCompatActivity).
package h.b.c;

import androidx.appcompat.app.ActionBar;

public class i_2 extends h.m.b.e {
    /** getSupportActionBar(), wrapped */
    public ActionBarRef t() {
        return new ActionBarRef(getSupportActionBar());
    }

    /** androidx.appcompat.app.ActionBar with the member the code calls. */
    public static class ActionBarRef {
        public final ActionBar bar;

        public ActionBarRef(ActionBar bar) {
            this.bar = bar;
        }

        /** setDisplayHomeAsUpEnabled(boolean) */
        public void m(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
