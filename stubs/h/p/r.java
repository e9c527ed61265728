// Bridge: androidx.lifecycle.Observer under its obfuscated name: a(T) is onChanged(T).
// It extends the real Observer, so its implementations also go to the real LiveData.observe;
// a(T) is its only abstract method, so Kotlin can SAM-convert lambdas to it.
package h.p;

import androidx.lifecycle.Observer;

public interface r<T> extends Observer<T> {
    /** onChanged(T) */
    void a(T t);

    @Override
    default void onChanged(T t) {
        a(t);
    }
}
