/*
 * Binder plumbing for the game center's service. Stub receives the transactions and dispatches
 * them to the six methods; Proxy, for remote callers, sends them. Each method is one transaction
 * code, from FIRST_CALL_TRANSACTION for registerClient up to FIRST_CALL_TRANSACTION + 5 for
 * fetchAccountType, in declaration order. Each parcel carries the interface token, then the
 * command string where there is one, then the callback binder or ClientInfo. Stub reads in that
 * same order. Adding a method means taking the next code on both sides and widening the range
 * check.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The game center app's service for the games it hosts (its SdkIPCBridgeService): a game registers, then
 * asks for the signed-in account or its type, and opens the game center's login, bind and switch windows
 * with a command JSON; the answers come on the callbacks handed along.
 */
public interface CenterService extends IInterface {
    /**
     * Transaction FIRST_CALL_TRANSACTION. info may be null; it travels behind a presence flag.
     */
    void registerClient(ClientInfo info) throws RemoteException;

    /**
     * Transaction FIRST_CALL_TRANSACTION + 1. Only the callback's binder is sent.
     */
    void fetchVAccountInfo(AccountInfoCallback callback) throws RemoteException;

    /**
     * Transaction FIRST_CALL_TRANSACTION + 2. The command string goes before the callback binder.
     */
    void login(String command, LoginCallback callback) throws RemoteException;

    /**
     * Transaction FIRST_CALL_TRANSACTION + 3. The command string goes before the callback binder.
     */
    void bindAccount(String command, BindAccountCallback callback) throws RemoteException;

    /**
     * Transaction FIRST_CALL_TRANSACTION + 4. The command string goes before the callback binder.
     */
    void switchAccount(String command, SwitchAccountCallback callback) throws RemoteException;

    /**
     * Transaction FIRST_CALL_TRANSACTION + 5. Only the callback's binder is sent.
     */
    void fetchAccountType(IFetchCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements CenterService {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.CenterService";

        public Stub() {
            // Registers this object under DESCRIPTOR so asInterface in the same process returns it
            // directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static CenterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Local objects are used as they are. A remote binder gets a Proxy, so each call on it
            // becomes a transaction.
            return local instanceof CenterService ? (CenterService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Accepts exactly the six codes FIRST_CALL_TRANSACTION through FIRST_CALL_TRANSACTION
            // + 5; others, such as Binder's own, fall through to the default.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checked once for all six codes. A parcel with another interface's token throws
            // before any field is read.
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                // A flag of 0 passes null to registerClient; otherwise ClientInfo is parsed from
                // the bytes that follow.
                registerClient(data.readInt() != 0 ? ClientInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                // A null binder becomes a null callback, because asInterface returns null for it.
                fetchVAccountInfo(AccountInfoCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 2) {
                // The string is read before the binder, matching the order Proxy.login writes them
                // in.
                login(data.readString(), IGameLoginCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 3) {
                bindAccount(data.readString(), IGameBindAuthCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else if (code == FIRST_CALL_TRANSACTION + 4) {
                switchAccount(data.readString(), IGameAuthCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else {
                // Reached only for FIRST_CALL_TRANSACTION + 5, since the range check above already
                // excluded any higher code.
                fetchAccountType(IFetchCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            }
            // true tells Binder the transaction was handled and the reply is ready.
            return true;
        }

        /**
         * Writes a 1 or 0 flag, then the body only when there is a value. Stub's registerClient
         * case reads the same layout.
         */
        static void writeParcelable(Parcel data, android.os.Parcelable value) {
            data.writeInt(value != null ? 1 : 0);
            if (value != null) {
                value.writeToParcel(data, 0);
            }
        }

        private static final class Proxy implements CenterService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerClient(ClientInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(data, info);
                    // Must stay in step with the Stub case for this code; a mismatch calls the
                    // wrong method on the other side.
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // A remote exception written by writeNoException's counterpart is rethrown
                    // here, in the caller.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact throws, for example when
                    // the remote process has died.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void fetchVAccountInfo(AccountInfoCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which Stub turns back into a null
                    // callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make the call wait for the game center's reply.
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void login(String command, LoginCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes first; Stub reads the string before the binder.
                    data.writeString(command);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code FIRST_CALL_TRANSACTION + 2 is the login case in onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindAccount(String command, BindAccountCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as login: the command, then the callback binder.
                    data.writeString(command);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code FIRST_CALL_TRANSACTION + 3 is the bindAccount case in onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void switchAccount(String command, SwitchAccountCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code FIRST_CALL_TRANSACTION + 4 is the switchAccount case in onTransact.
                    remote.transact(FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void fetchAccountType(IFetchCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The highest code, FIRST_CALL_TRANSACTION + 5, which the Stub's range check
                    // still accepts.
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
