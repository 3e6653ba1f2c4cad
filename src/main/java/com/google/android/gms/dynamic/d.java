/*
 * A Binder interface under the descriptor "com.google.android.gms.dynamic.IObjectWrapper",
 * declaring no methods of its own. The nested class a is the local Binder side, and its am method
 * turns any IBinder into a d. Proxy holds a binder that is not a local d and only hands it back.
 */
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface d extends IInterface {
    public static abstract class a extends Binder implements d {
        public a() {
            // Registers this object under the descriptor, so queryLocalInterface with the same
            // string in am returns it directly.
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static d am(IBinder iBinder) {
            // A null binder yields null, not a Proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A local implementation in the same process comes back as itself; any other binder,
            // such as one from another process, is wrapped in a new Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof d)) ? new Proxy(iBinder) : (d) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The reply carries the descriptor so a caller can check what this binder
                // implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
                    return true;
                default:
                    // Every code other than the interface query gets Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // Proxy wrapping a remote binder
        static class Proxy implements d {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
