package app.alvitia;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.activity.OnBackPressedCallback;

/**
 * Base fragment that forwards back presses to {@link #onBackRequested()}.
 */
public class BaseBackFragment extends Fragment {

    /**
     * Created enabled, so back presses reach onBackRequested as soon as the callback is registered
     * with the fragment as lifecycle owner.
     */
    public OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            BaseBackFragment.this.onBackRequested();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Register the back handler with this fragment as lifecycle owner.
        ComponentActivity activity = requireActivity();
        activity.getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Hook run from onDestroyView(); does nothing by default.
     */
    public void clearViewCache() {}

    /**
     * Called when the user presses back; subclasses are expected to override it.
     */
    public void onBackRequested() {
        throw null;
    }
}
