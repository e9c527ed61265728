// Bridge: androidx.lifecycle.AndroidViewModel under its obfuscated name, with mApplication as c_4.
package h.p;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class a extends AndroidViewModel {
    /** mApplication (getApplication()) */
    public final Application c_4;

    public a(Application application) {
        super(application);
        c_4 = application;
    }
}
