/*
 * Binder glue for the command channel between the game and the game center, with three
 * transactions that share one prefix: the command string, then an optional Intent.
 * FIRST_CALL_TRANSACTION (executeCommand) returns a string in the reply, and + 1 (dispatch)
 * returns nothing. + 2 (dispatchAsync) also sends an IUniversalCmdCallback binder for the later
 * answer. writeParcelable writes the Intent behind a presence flag, and onTransact reads the same
 * flag before rebuilding the Intent, so the two must stay in step.
 */
package com.ss.union.game.sdk.vcenter;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Commands between the game and the game center, each the JSON of a CommandProtocol.CommandRequest:
 * answered at once, not answered, or answered later on a callback.
 */
public interface IUniversalCmdService extends IInterface {
    String executeCommand(String cmd, Intent intent) throws RemoteException;

    void dispatch(String cmd, Intent intent) throws RemoteException;

    void dispatchAsync(String cmd, Intent intent, IUniversalCmdCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IUniversalCmdService {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IUniversalCmdService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUniversalCmdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUniversalCmdService ? (IUniversalCmdService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                // Flag 0 means no Intent was written, so nothing more is read for it. Flag 1 means
                // the Intent's own fields follow, and Intent.CREATOR consumes exactly those. The
                // command string is read first, matching the write order in Proxy.
                String result = executeCommand(data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                // The result is written after writeNoException because Proxy reads the exception
                // header first and the string second.
                reply.writeString(result);
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                dispatch(data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
            } else {
                // The callback binder comes last, after the optional Intent, so it is read only
                // once the Intent's bytes are consumed.
                dispatchAsync(data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null, IUniversalCmdCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            }
            return true;
        }

        /**
         * Writes 1 and then the object's fields for a non-null value, or just 0 for null; for
         * example, a null Intent adds a single int to the parcel.
         */
        static void writeParcelable(Parcel data, android.os.Parcelable value) {
            data.writeInt(value != null ? 1 : 0);
            if (value != null) {
                value.writeToParcel(data, 0);
            }
        }

        private static final class Proxy implements IUniversalCmdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String executeCommand(String cmd, Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cmd);
                    writeParcelable(data, intent);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    // The returned string is read only after readException has confirmed the
                    // receiver raised nothing.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatch(String cmd, Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cmd);
                    writeParcelable(data, intent);
                    // dispatch gets no answer string, but the call still blocks until the
                    // receiver's dispatch returns, because flags are 0.
                    remote.transact(FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatchAsync(String cmd, Intent intent, IUniversalCmdCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cmd);
                    writeParcelable(data, intent);
                    // A null callback is sent as a null binder, which the receiving Stub turns
                    // back into null through asInterface.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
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
