package g.a.b.c;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A result-receiver binder interface. The stub a_2 registers itself under its descriptor and
 * answers descriptor queries. For transaction 1 it decodes an int result code and an optional
 * Bundle, then passes them to send on the enclosing receiver. Other codes go to the default Binder
 * handling. The proxy a_3 only holds a remote binder.
 */
public interface a extends IInterface {

    abstract class a_2 extends Binder implements a {

        public static final int c;

        static {
            c = 0;
        }

        public a_2() {
            // Registering the descriptor lets queryLocalInterface return this same object for
            // callers in the same process, so they skip parceling.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                }

                case 1: {
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // A nonzero flag means a Bundle follows in the parcel; zero means the result
                    // has no data.
                    if (0 != data.readInt()) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }
                    ((b.b_2) this).send(resultCode, resultData);
                    return true;
                }

                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class a_3 implements a {
            public IBinder c;

            public a_3(IBinder c) {
                this.c = c;
            }

            @Override public IBinder asBinder() {
                return c;
            }
        }
    }
}
