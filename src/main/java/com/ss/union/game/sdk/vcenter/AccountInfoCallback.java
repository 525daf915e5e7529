/*
 * Binder plumbing for the one-method account callback the game center answers on. Stub is the
 * receiving side; it unpacks the single transaction and calls onResult. Proxy is the calling side;
 * it packs the interface token, a presence flag and the AccountResult, then sends them. Both sides
 * must agree on DESCRIPTOR, FIRST_CALL_TRANSACTION and this field order.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.ss.union.game.sdk.vcenter.bean.AccountResult;

/**
 * The game center's answer to a request for its signed-in account.
 */
public interface AccountInfoCallback extends IInterface {
    void onResult(AccountResult result) throws RemoteException;

    abstract class Stub extends Binder implements AccountInfoCallback {
        private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.AccountInfoCallback";

        public Stub() {
            // Lets queryLocalInterface find this object, so callers in the same process get it
            // directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static AccountInfoCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the object itself with no parceling; any other binder is
            // wrapped in a Proxy.
            return local instanceof AccountInfoCallback ? (AccountInfoCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including Binder's own system transactions, goes to the default
            // handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws when the caller's token is not this DESCRIPTOR, so a parcel meant for another
            // interface is not read.
            data.enforceInterface(DESCRIPTOR);
            // The flag written by writeParcelable picks the case: 0 gives a null result, any other
            // value parses the AccountResult that follows.
            onResult(data.readInt() != 0 ? AccountResult.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        /**
         * A 1 or 0 flag comes first, so null can cross the binder and the reader knows whether a
         * body follows.
         */
        static void writeParcelable(Parcel data, android.os.Parcelable value) {
            data.writeInt(value != null ? 1 : 0);
            if (value != null) {
                value.writeToParcel(data, 0);
            }
        }

        private static final class Proxy implements AccountInfoCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(AccountResult result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeParcelable(data, result);
                    // Flags 0 make this a two-way call that waits for the reply.
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows here any exception the other side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
