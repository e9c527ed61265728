// Stand-in for Google Mobile Ads' AdRequest (obfuscated name c.e.b.b.a.e) and its Builder (e.a).
package c.e.b.b.a;

import c.e.b.b.e.a.yl2;

public final class e {
    public final yl2 a = new yl2();

    public static final class a {
        /** build. */
        public e a() {
            return new e();
        }
    }
}
