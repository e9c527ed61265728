// Bridge: androidx.lifecycle.MutableLiveData under the names R8 gave its members in the app.
package h.p;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class q<T> extends MutableLiveData<T> {
    public q() {
        super();
    }

    public q(T value) {
        super(value);
    }

    /** getValue() */
    public T d() {
        return getValue();
    }

    /** setValue(T) */
    public void i(T value) {
        setValue(value);
    }

    /** observe(LifecycleOwner, Observer) */
    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
