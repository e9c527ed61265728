// Bridge: the forwarding LottieListener R8 made around the code's listeners: it hands each loaded
// composition on to the wrapped c.b.a.t.
package c.b.a;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final class e implements LottieListener<LottieComposition> {
    public final t listener;

    public e(t listener, Object unused) {
        this.listener = listener;
    }

    @Override
    public void onResult(LottieComposition composition) {
        listener.a(composition == null ? null : new d(composition));
    }
}
