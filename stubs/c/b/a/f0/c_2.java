// Bridge: com.airbnb.lottie.value.LottieValueCallback under its obfuscated name.
package c.b.a.f0;

import com.airbnb.lottie.value.LottieValueCallback;

public class c_2<T> extends LottieValueCallback<T> {
    public c_2(T value) {
        super(value);
    }
}
