// Stand-in for Google Mobile Ads' internal AdListener wrapper (obfuscated name c.e.b.b.e.a.qi2).
package c.e.b.b.e.a;

import com.google.android.gms.ads.AdListener;

public final class qi2 {
    public final AdListener listener;

    public qi2(AdListener listener) {
        this.listener = listener;
    }
}
