// Bridge: com.airbnb.lottie.SimpleColorFilter under its obfuscated name.
package c.b.a;

import com.airbnb.lottie.SimpleColorFilter;

public class x extends SimpleColorFilter {
    public x(int color) {
        super(color);
    }
}
