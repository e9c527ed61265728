// Bridge: com.airbnb.lottie.LottieDrawable under the names R8 gave its members in the app.
package c.b.a;

import com.airbnb.lottie.LottieDrawable;

public class k_2 extends LottieDrawable {
    /** setComposition(LottieComposition) */
    public boolean l(d composition) {
        return setComposition(composition.composition);
    }

    /** addValueCallback(KeyPath, T, LottieValueCallback<T>) */
    @SuppressWarnings("unchecked")
    public void a(c.b.a.b0.e keyPath, Object property, c.b.a.f0.c_2 callback) {
        addValueCallback(keyPath, property, callback);
    }
}
