package app.alvitia;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

/**
 * Base fragment that forwards back presses to {@link #onBackRequested()}.
 */
public class BaseBackFragment extends h.m.b.d {

    /**
     * Created enabled, so back presses reach onBackRequested as soon as the callback is registered
     * with the fragment as lifecycle owner.
     */
    public h.a.b backCallback = new h.a.b(true) {
        @Override
        public void a() {
            BaseBackFragment.this.onBackRequested();
        }
    };

    @Override
    public void G(Context context) {
        super.G(context);
        // Register the back handler with this fragment as lifecycle owner.
        ComponentActivity activity = W();
        activity.getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void J() {
        D = true;
        onContentResume();
    }

    /**
     * Hook run from J(); does nothing by default.
     */
    public void onContentResume() {}

    /**
     * Called when the user presses back; subclasses are expected to override it.
     */
    public void onBackRequested() {
        throw null;
    }
}
