// Stand-in: android.support.customtabs.ICustomTabsCallback (binder interface) under its obfuscated
// name, with its Stub as a_2. Only the types are used (by g.a.a.b).
package g.a.a;

import android.os.Binder;
import android.os.IInterface;

public interface a extends IInterface {
    /** ICustomTabsCallback.Stub */
    abstract class a_2 extends Binder implements a {
    }
}
