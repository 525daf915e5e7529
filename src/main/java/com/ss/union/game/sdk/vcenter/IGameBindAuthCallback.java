/*
 * Binder glue for the bind callback, with three transactions in this order: login receipt
 * (FIRST_CALL_TRANSACTION), bind receipt (+ 1) and failure (+ 2). The two receipt calls share one
 * layout, a string followed by a listener binder, and differ only in code. The code number alone
 * therefore tells the receiver which one the game center meant. onFail, inherited from
 * BindAccountCallback, is mapped onto onAuthorizationFail on both sides, so it never needs a code
 * of its own.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the game center tells the game during a bind it opened for it: a receipt to log in by or to bind
 * to the game's current account, or the failure.
 */
public interface IGameBindAuthCallback extends BindAccountCallback {
    void onAuthorizationLogin(String commandReceipt, IGameCenterResultListener listener) throws RemoteException;

    void onAuthorizationBind(String commandReceipt, IGameCenterResultListener listener) throws RemoteException;

    void onAuthorizationFail(int code, String message, String ext) throws RemoteException;

    abstract class Stub extends Binder implements IGameBindAuthCallback {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IGameBindAuthCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameBindAuthCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameBindAuthCallback ? (IGameBindAuthCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The game center's refusal of the request itself is a failed authorisation. */
        @Override
        public void onFail(int code, String message, String ext) throws RemoteException {
            onAuthorizationFail(code, message, ext);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Accepts FIRST_CALL_TRANSACTION through FIRST_CALL_TRANSACTION + 2; a code such as +
            // 3 is left to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface checks that the caller wrote this DESCRIPTOR first, as every Proxy
            // method does, before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                onAuthorizationLogin(data.readString(), IGameCenterResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                // Same parcel layout as the login branch; only the code decides whether the
                // receipt is for logging in or for binding.
                onAuthorizationBind(data.readString(), IGameCenterResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else {
                // The last code in range is the failure: int code, then message, then ext.
                onAuthorizationFail(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements IGameBindAuthCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFail(int code, String message, String ext) throws RemoteException {
                // Forwarded as a transaction with code FIRST_CALL_TRANSACTION + 2, the same as an
                // explicit onAuthorizationFail.
                onAuthorizationFail(code, message, ext);
            }

            @Override
            public void onAuthorizationLogin(String commandReceipt, IGameCenterResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandReceipt);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // transact blocks until the receiver's onAuthorizationLogin returns, since
                    // flags are 0 rather than one-way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAuthorizationBind(String commandReceipt, IGameCenterResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandReceipt);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code + 1 here must match the else-if branch in onTransact; renumbering one
                    // side without the other would deliver bind receipts as logins or failures.
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAuthorizationFail(int code, String message, String ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    data.writeString(ext);
                    // This is the highest code of the interface; adding a method means raising the
                    // upper bound checked in onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
