/*
 * Client side of a binder interface with two boolean calls. Each call writes the interface token
 * and its argument into a Parcel, transacts with a fixed code (2 for K5 with a long, 3 for R1 with
 * a callback binder) and waits for the reply. Any exception reported by the remote side is
 * rethrown, and otherwise the reply int is read as a boolean, where nonzero means true. Both
 * parcels are recycled even when the call fails.
 */
package g.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the custom tabs service
 * (descriptor android.support.customtabs.ICustomTabsService).
 */
public interface b extends IInterface {
    boolean K5(long value) throws RemoteException;

    boolean R1(g.a.a.a callback) throws RemoteException;

    abstract class a extends Binder implements b {
        public static final int c;

        static {
            c = 0;
        }

        // Client side proxy forwarding the calls to the remote service
        public static class a_2 implements b {
            /**
             * This is the remote binder that every call is sent through; asBinder returns it
             * unchanged.
             */
            public IBinder c;

            public a_2(IBinder c) {
                this.c = c;
            }

            @Override
            public boolean K5(long value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(value);
                    c.transact(2, data, reply, 0);
                    // This must come before reading the result, so that a remote exception is
                    // thrown here and not misread as a return value.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean R1(g.a.a.a callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be a g.a.a.a.a_2. Any other implementation throws
                    // ClassCastException before anything is sent.
                    data.writeStrongBinder((g.a.a.a.a_2) callback);
                    c.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return c;
            }
        }
    }
}
