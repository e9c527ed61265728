// Bridge: com.airbnb.lottie.LottieCompositionFactory under its obfuscated name; b is fromAsset,
// and the task it returns takes listeners through b (addListener).
package c.b.a;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

public class f {
    /** fromAsset(Context, String) */
    public static Task b(Context context, String fileName) {
        return new Task(LottieCompositionFactory.fromAsset(context, fileName));
    }

    /** com.airbnb.lottie.LottieTask<LottieComposition> with the member the code calls. */
    public static final class Task {
        public final LottieTask<LottieComposition> task;

        public Task(LottieTask<LottieComposition> task) {
            this.task = task;
        }

        /** addListener(LottieListener) */
        public Task b(e listener) {
            task.addListener(listener);
            return this;
        }
    }
}
