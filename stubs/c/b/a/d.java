// Bridge: com.airbnb.lottie.LottieComposition under its obfuscated name. The real factory makes
// the compositions, so this wraps one.
package c.b.a;

import com.airbnb.lottie.LottieComposition;

public final class d {
    public final LottieComposition composition;

    public d(LottieComposition composition) {
        this.composition = composition;
    }
}
