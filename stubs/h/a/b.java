// Bridge: androidx.activity.OnBackPressedCallback under its obfuscated name; a() is handleOnBackPressed().
package h.a;

import androidx.activity.OnBackPressedCallback;

public abstract class b extends OnBackPressedCallback {
    public b(boolean enabled) {
        super(enabled);
    }

    /** handleOnBackPressed() */
    public abstract void a();

    @Override
    public final void handleOnBackPressed() {
        a();
    }
}
