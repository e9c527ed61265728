// Stand-in for Google Play services' internal Task implementation (obfuscated name c.e.b.b.g.b0):
// a task that is already complete.
package c.e.b.b.g;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class b0 extends Task {
    public final Object result;
    public final boolean successful;

    public b0(Object result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    /** The listener gets the result on the given executor. */
    @Override
    public Task addOnSuccessListener(Executor executor, final OnSuccessListener listener) {
        if (successful) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }
}
