// Bridge: androidx.appcompat.app.ActionBarDrawerToggle under the names R8 gave its members in the app.
// onDrawerOpened runs the hook c(View); the members the code reads from the decompiled body of
// the real onDrawerOpened map onto the real toggle.
package h.b.c;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public class b extends ActionBarDrawerToggle {
    /** mActivityImpl, wrapped */
    public final DelegateRef a;
    /** mDrawerIndicatorEnabled, read when the drawer opens */
    public boolean f_3;
    /** mCloseDrawerContentDescRes */
    public final int h;

    public b(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        a = new DelegateRef(((ActionBarDrawerToggle.DelegateProvider) activity).getDrawerToggleDelegate());
        h = closeDrawerContentDescRes;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        f_3 = isDrawerIndicatorEnabled();
        c(drawerView);
    }

    /** onDrawerOpened hook; by default the real one. */
    public void c(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    /** setPosition(float), reached through onDrawerSlide */
    public void g(float position) {
        onDrawerSlide(null, position);
    }

    /** ActionBarDrawerToggle.Delegate with the member the code calls. */
    public static class DelegateRef {
        public final ActionBarDrawerToggle.Delegate delegate;

        public DelegateRef(ActionBarDrawerToggle.Delegate delegate) {
            this.delegate = delegate;
        }

        /** setActionBarDescription(int) */
        public void d(int contentDescRes) {
            delegate.setActionBarDescription(contentDescRes);
        }
    }
}
