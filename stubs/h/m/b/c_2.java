// Bridge: androidx.fragment.app.DialogFragment under the names R8 gave its members in the app.
// It has to extend the real DialogFragment, so it repeats the Fragment bridge's (h.m.b.d) members.
// Each real lifecycle callback calls super, then the obfuscated hook; the default hooks do nothing.
package h.m.b;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

public class c_2 extends DialogFragment {
    /** mCalled: the code writes it where the inlined super call stood. */
    public boolean D;
    /** mView: the root view, from onActivityCreated until onDestroyView. */
    public View F;
    /** mArguments, refreshed before F(Bundle) runs. */
    public Bundle g;
    /** mTag, set before j0 runs. */
    public String y_2;
    /** mDialog, as it stands when j0 runs. */
    public Dialog e0;
    /** mCancelable: j0 may write it; it is applied when j0 returns. */
    public boolean b0_2;

    /** onCreateDialog(Bundle) hook; by default the real one. */
    public Dialog j0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        y_2 = getTag();
        b0_2 = isCancelable();
        e0 = getDialog();
        Dialog dialog = j0(savedInstanceState);
        setCancelable(b0_2);
        return dialog;
    }

    /** dismissInternal(allowStateLoss, fromOnDismiss) */
    public void i0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** show(FragmentManager, String) on the wrapped manager */
    public void k0(r manager, String tag) {
        show(manager.a, tag);
    }

    /** show(FragmentManager, String) on the wrapped manager */
    public void show(r manager, String tag) {
        show(manager.a, tag);
    }

    /** requireActivity() */
    public e W() {
        return (e) requireActivity();
    }

    /** getActivity() */
    public e f() {
        return (e) getActivity();
    }

    /** requireContext() */
    public Context Y() {
        return requireContext();
    }

    /** getContext() */
    public Context k() {
        return getContext();
    }

    /** getResources() */
    public Resources s() {
        return getResources();
    }

    /** getString(int) */
    public String x(int resId) {
        return getString(resId);
    }

    /** getString(int, Object...) */
    public String y(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /** getViewLifecycleOwner() */
    public LifecycleOwner z() {
        return getViewLifecycleOwner();
    }

    /** requireArguments() */
    public Bundle X() {
        return requireArguments();
    }

    /** requireView() */
    public View Z() {
        return requireView();
    }

    /** startActivity(Intent) */
    public void h0(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        G(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return I(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        F = getView();
        g = getArguments();
        F(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Q();
    }

    @Override
    public void onResume() {
        super.onResume();
        O();
    }

    @Override
    public void onPause() {
        super.onPause();
        N();
    }

    @Override
    public void onStop() {
        super.onStop();
        R();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        P(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        J();
        F = null;
    }

    /** onAttach hook */
    public void G(Context context) {}

    /** onCreateView hook; by default the real onCreateView. */
    public View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onActivityCreated hook */
    public void F(Bundle savedInstanceState) {}

    /** onStart hook */
    public void Q() {}

    /** onResume hook */
    public void O() {}

    /** onPause hook */
    public void N() {}

    /** onStop hook */
    public void R() {}

    /** onSaveInstanceState hook */
    public void P(Bundle outState) {}

    /** onDestroyView hook */
    public void J() {}
}
