// Bridge: com.airbnb.lottie.LottieListener<LottieComposition> under its obfuscated name; a is onResult.
package c.b.a;

public interface t {
    /** onResult(LottieComposition) */
    void a(d composition);
}
