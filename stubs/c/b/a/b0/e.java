// Bridge: com.airbnb.lottie.model.KeyPath under its obfuscated name.
package c.b.a.b0;

import com.airbnb.lottie.model.KeyPath;

public class e extends KeyPath {
    public e(String... keys) {
        super(keys);
    }
}
