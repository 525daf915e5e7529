/*
 * Binder glue for the game's reply to the game center. It has a single transaction,
 * FIRST_CALL_TRANSACTION, carrying a success flag, a code and a message to onResult, which this
 * interface takes from AuthResultCallback. Unlike the other proxies here, Proxy.onResult declares
 * no RemoteException: it catches it and prints the stack trace, so that exception never reaches
 * its caller.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The game's answer to the game center once it has finished what the game center handed it (a login,
 * a bind): whether it worked, and the code and message when it did not.
 */
public interface IGameCenterResultListener extends IInterface, AuthResultCallback {
    abstract class Stub extends Binder implements IGameCenterResultListener {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IGameCenterResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterResultListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterResultListener ? (IGameCenterResultListener) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any code but the single one defined here goes to Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // The boolean travels as an int: any nonzero value reads as true, which matches Proxy
            // writing 1 for true and 0 for false.
            onResult(data.readInt() != 0, data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IGameCenterResultListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(boolean success, int code, String message) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // The write order, flag then code then message, must match the three reads
                        // in onTransact.
                        data.writeInt(success ? 1 : 0);
                        data.writeInt(code);
                        data.writeString(message);
                        remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // The exception stops here; the caller of onResult carries on exactly as when
                    // the reply was delivered.
                    e.printStackTrace();
                }
            }
        }
    }
}
