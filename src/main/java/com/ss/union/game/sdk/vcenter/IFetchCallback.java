/*
 * Binder glue for a one-method callback that carries a single string across processes. Stub is the
 * receiving side. Its asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps the remote binder in Proxy. Proxy marshals the string into transaction
 * FIRST_CALL_TRANSACTION, and onTransact unmarshals it and calls onFetchSuccess.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The game center's answer to a fetch, as JSON.
 */
public interface IFetchCallback extends IInterface {
    void onFetchSuccess(String result) throws RemoteException;

    abstract class Stub extends Binder implements IFetchCallback {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IFetchCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFetchCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface only finds the object that attachInterface registered in the
            // Stub constructor, so a caller in the same process skips parcelling entirely.
            return local instanceof IFetchCallback ? (IFetchCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including system ones such as the descriptor query, falls through to
            // Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onFetchSuccess(data.readString());
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IFetchCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFetchSuccess(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException rethrows here any exception the receiver recorded in the
                    // reply; the finally recycles both parcels either way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
