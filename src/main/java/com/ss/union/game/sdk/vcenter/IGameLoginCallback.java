/*
 * Binder glue for the login callback, with six transactions numbered from FIRST_CALL_TRANSACTION
 * in this order: guest login, authorisation success, failure, bind, continue auto-login and force
 * exit. Each call that hands control back to the game passes an IGameCenterResultListener binder,
 * so the game can report its outcome to the game center. Failure carries code, message and ext,
 * and force exit carries nothing. onFail from LoginCallback is mapped onto onAuthorizationFail in
 * both Stub and Proxy, so it arrives as code + 2. Stub and Proxy must keep the same numbering.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the game center tells the game during a login it opened for it: the user authorised the game
 * (a receipt the game exchanges at its server), asked to bind, hands the login back to the game (guest or
 * the game's own auto-login), failed, or must leave the game.
 */
public interface IGameLoginCallback extends LoginCallback {
    void onGuestNormalLogin(IGameCenterResultListener listener) throws RemoteException;

    void onAuthorizationSuccess(String commandReceipt, IGameCenterResultListener listener) throws RemoteException;

    void onAuthorizationFail(int code, String message, String ext) throws RemoteException;

    void onAuthorizationBind(String commandReceipt, IGameCenterResultListener listener) throws RemoteException;

    void onContinueAutoLogin(IGameCenterResultListener listener) throws RemoteException;

    void onForceExit() throws RemoteException;

    abstract class Stub extends Binder implements IGameLoginCallback {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IGameLoginCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameLoginCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Callers in the same process get the Stub object itself and call it directly, without
            // a Parcel.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameLoginCallback ? (IGameLoginCallback) local : new Proxy(binder);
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
            // Codes FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 5 are this interface's six
            // methods; a code such as + 6 falls through to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                // The listener is the only argument; a null binder from the sender becomes a null
                // listener here.
                onGuestNormalLogin(IGameCenterResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                onAuthorizationSuccess(data.readString(), IGameCenterResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 2) {
                // Code + 2 is shared by explicit failures and by onFail calls made on a Proxy.
                onAuthorizationFail(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 3) {
                onAuthorizationBind(data.readString(), IGameCenterResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 4) {
                // Same layout as guest login, a listener alone, told apart only by code + 4.
                onContinueAutoLogin(IGameCenterResultListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else {
                // The final else can only be + 5, because the range check above already excluded
                // every other code; the parcel carries nothing after the descriptor.
                onForceExit();
                reply.writeNoException();
            }
            return true;
        }

        private static final class Proxy implements IGameLoginCallback {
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
                // Has no transaction of its own: it is sent as onAuthorizationFail with code
                // FIRST_CALL_TRANSACTION + 2.
                onAuthorizationFail(code, message, ext);
            }

            @Override
            public void onGuestNormalLogin(IGameCenterResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Guest login has no receipt string, so the listener binder follows the
                    // descriptor directly.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Flags 0 make this a blocking call: it returns once the game's
                    // onGuestNormalLogin has run and its reply has come back.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAuthorizationSuccess(String commandReceipt, IGameCenterResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandReceipt);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // The receipt is written before the listener, and the + 1 branch reads them
                    // back in that order.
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
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    // readException rethrows an exception recorded in the reply, and the finally
                    // still recycles both parcels.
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
                    // Code + 3 places bind after failure in the numbering, so it does not sit next
                    // to the success receipt it shares a layout with.
                    remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onContinueAutoLogin(IGameCenterResultListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // + 4 must stay paired with the onContinueAutoLogin branch in onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onForceExit() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is written; reply.readException still surfaces an
                    // exception raised by the receiver's onForceExit.
                    remote.transact(FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
