// Stand-in for Google Play services' internal static helpers (obfuscated name c.e.b.b.b.k.e):
// two log calls and Tasks.call.
package c.e.b.b.b.k;

import android.util.Log;

import c.e.b.b.g.b0;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class e {
    public static void a2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void V1(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    /**
     * Tasks.call. The callable runs at once on the calling thread, so the task is complete when
     * returned; a callable that throws gives a task that never reports success.
     */
    public static Task c(Executor executor, Callable<?> callable) {
        try {
            return new b0(callable.call(), true);
        } catch (Exception ex) {
            Log.w("Ads", "Task failed", ex);
            return new b0(null, false);
        }
    }
}
