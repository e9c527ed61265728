// Stand-in for Google Play services' Task implementation (obfuscated name c.e.b.b.g.b0): a task
// that is already complete.
package c.e.b.b.g;

import java.util.concurrent.Executor;

public final class b0 extends h_2 {
    public final Object result;
    public final boolean successful;

    public b0(Object result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    /** addOnSuccessListener: the listener gets the result on the given executor. */
    public h_2 c(Executor executor, final e listener) {
        if (successful) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.a(result);
                }
            });
        }
        return this;
    }
}
