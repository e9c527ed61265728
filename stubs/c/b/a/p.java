// Bridge: com.airbnb.lottie.LottieProperty under its obfuscated name (only the field the code reads).
package c.b.a;

import android.graphics.ColorFilter;

import com.airbnb.lottie.LottieProperty;

public class p {
    /** COLOR_FILTER */
    public static final ColorFilter C = LottieProperty.COLOR_FILTER;
}
