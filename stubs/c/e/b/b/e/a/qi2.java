// Stand-in for Google Mobile Ads' internal AdListener wrapper (obfuscated name c.e.b.b.e.a.qi2).
package c.e.b.b.e.a;

import c.e.b.b.a.c_2;

public final class qi2 {
    public final c_2 listener;

    public qi2(c_2 listener) {
        this.listener = listener;
    }
}
