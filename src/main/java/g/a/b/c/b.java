/*
 * A Parcelable wrapper around a result receiver. When it is read from a parcel, it keeps the
 * receiver object directly if the binder lives in this process, and otherwise wraps the binder in
 * a proxy. When it is written and has no receiver, it first creates a local stub that routes
 * incoming results to a(resultCode, resultData).
 */
package g.a.b.c;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class b implements Parcelable{
    public a c;

    public b(Parcel source) {
        IBinder binder = source.readStrongBinder();
        a receiver;
        if (binder == null) {
            receiver = null;
        } else {
            // use the local receiver when in the same process, a proxy otherwise
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // If the local interface is not an `a`, including when it is null, a proxy around the
            // raw binder is used instead.
            receiver = localInterface instanceof a ? (a) localInterface : new a.a_2.a_3(binder);
        }
        c = receiver;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Synchronizing means that concurrent writes create at most one stub, and they all parcel
        // the same binder.
        synchronized (this) {
            if (c == null) {
                c = new b_2();
            }

            out.writeStrongBinder(c.asBinder());
        }
    }

    public class b_2 extends a.a_2 {
        // Hands a received result over to the enclosing receiver
        void send(int resultCode, Bundle resultData) {
            b.this.a(resultCode, resultData);
        }
    }

    /**
     * As written, this does nothing, so results that reach the stub have no effect unless a
     * subclass overrides this method.
     */
    public void a(int resultCode, Bundle resultData) { }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<b> CREATOR = new Parcelable.Creator<b>() {
        public b createFromParcel(Parcel in) {
            return new b(in);
        }

        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
