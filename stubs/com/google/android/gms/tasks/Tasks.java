// Stand-in for Google Play services' Tasks (only call).
package com.google.android.gms.tasks;

import android.util.Log;

import c.e.b.b.g.b0;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    /**
     * The callable runs at once on the calling thread, so the task is complete when returned; a
     * callable that throws gives a task that never reports success.
     */
    public static Task call(Executor executor, Callable<?> callable) {
        try {
            return new b0(callable.call(), true);
        } catch (Exception ex) {
            Log.w("Ads", "Task failed", ex);
            return new b0(null, false);
        }
    }
}
