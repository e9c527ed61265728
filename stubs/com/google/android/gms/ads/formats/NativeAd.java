// Stand-in for Google Mobile Ads' NativeAd.Image (obfuscated name c.e.b.b.a.u.b.b_2): holds a
// placeholder drawable.
package c.e.b.b.a.u.b;

import android.graphics.drawable.Drawable;

public final class b_2 {
    public final Drawable drawable;

    public b_2(Drawable drawable) {
        this.drawable = drawable;
    }

    /** getDrawable. */
    public Drawable a() {
        return drawable;
    }
}
