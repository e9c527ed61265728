// Stand-in for Google Mobile Ads' internal NativeAdOptions parcel (obfuscated name c.e.b.b.e.a.q2).
package c.e.b.b.e.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

public final class q2 {
    public final NativeAdOptions options;

    public q2(NativeAdOptions options) {
        this.options = options;
    }
}
