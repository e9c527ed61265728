// Bridge: androidx.core.view.ViewCompat under its obfuscated name. Its counter of generated view
// ids (sNextGeneratedId) is private in the real class; the code only reads it into an unused local.
package h.i.j;

import java.util.concurrent.atomic.AtomicInteger;

public class l_2 {
    /** sNextGeneratedId */
    public static final AtomicInteger a = new AtomicInteger(1);
}
