// Stand-in for Google Play services' TaskExecutors (obfuscated name c.e.b.b.g.j_2).
package c.e.b.b.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j_2 {
    /** MAIN_THREAD: posts to the main looper. */
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
}
