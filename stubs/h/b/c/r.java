// Bridge: androidx.appcompat.app.AppCompatDialogFragment, on the DialogFragment bridge h.m.b.c_2.
package h.b.c;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

public class r extends h.m.b.c_2 {
    /** onCreateDialog(Bundle): an AppCompatDialog, as AppCompatDialogFragment makes. */
    @Override
    public Dialog j0(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }
}
