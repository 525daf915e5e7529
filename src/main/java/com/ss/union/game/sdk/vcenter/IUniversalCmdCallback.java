/*
 * Binder glue for the callback that carries the answer to an asynchronous command, with one
 * transaction, FIRST_CALL_TRANSACTION, and one string. The caller of dispatchAsync passes a Stub
 * subclass. The other process receives it through asInterface as a Proxy, whose onResult writes
 * the string. This process's onTransact then reads it back and calls the subclass's onResult.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The answer to a command sent with dispatchAsync, as the JSON of a CommandProtocol.CommandResponse.
 */
public interface IUniversalCmdCallback extends IInterface {
    void onResult(String response) throws RemoteException;

    abstract class Stub extends Binder implements IUniversalCmdCallback {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IUniversalCmdCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUniversalCmdCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUniversalCmdCallback ? (IUniversalCmdCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than the single one defined here are left to Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // The string may be null, because writeString and readString carry null through
            // unchanged.
            onResult(data.readString());
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IUniversalCmdCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(String response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(response);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Because the call is not one-way, the sender waits until onResult has
                    // finished in the receiving process.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
