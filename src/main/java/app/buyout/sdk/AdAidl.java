/*
 * Defines a binder interface through which the companion app reports an ad's end to the game, in
 * three forms with more or fewer details. The caller holds a Proxy that writes each call's
 * arguments into a Parcel after an interface token and sends them with a transaction code. The
 * receiving Stub checks the token, reads the arguments back in the same order and hands them to
 * its abstract methods. asInterface chooses between the two sides.
 */
package app.buyout.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interfaces between the game and the companion app's ad service.
 */
public final class AdAidl {

    private AdAidl() {
    }

    /**
     * How the companion app reports the end of an ad it showed for the game.
     */
    public interface IAdResult extends IInterface {
        void notifyAdResultFull(int code, long businessCode, boolean isFullscreenClosed, float videoPlayProgress,
                                double volume, String message) throws RemoteException;

        void notifyAdResultDetail(int code, String message, String timestamp) throws RemoteException;

        void notifyAdResult(int code, String message) throws RemoteException;

        abstract class Stub extends Binder implements IAdResult {
            /**
             * The Proxy writes this string as the interface token and enforceInterface checks it,
             * so both ends must carry the same value.
             */
            private static final String DESCRIPTOR = "app.buyout.sdk.AdAidl.IAdResult";
            /**
             * The three codes are consecutive, which lets onTransact catch all of them with one
             * range check from FULL to RESULT.
             */
            static final int FULL = FIRST_CALL_TRANSACTION;
            static final int DETAIL = FIRST_CALL_TRANSACTION + 1;
            static final int RESULT = FIRST_CALL_TRANSACTION + 2;

            public Stub() {
                // Registering the stub under DESCRIPTOR makes queryLocalInterface return it, so a
                // caller in the same process gets the object itself.
                attachInterface(this, DESCRIPTOR);
            }

            public static IAdResult asInterface(IBinder binder) {
                if (binder == null) {
                    return null;
                }
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                // A binder from another process has no local interface and is wrapped in a Proxy
                // that forwards calls over it.
                return local instanceof IAdResult ? (IAdResult) local : new Proxy(binder);
            }

            @Override
            public IBinder asBinder() {
                return this;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Codes outside this range, such as the binder's own interface queries, go to
                // Binder's default handling.
                if (code < FULL || code > RESULT) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                if (code == FULL) {
                    // Java evaluates these reads left to right, so they match the Proxy's write
                    // order: int, long, int flag, float, double, string.
                    notifyAdResultFull(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(),
                            data.readDouble(), data.readString());
                } else if (code == DETAIL) {
                    notifyAdResultDetail(data.readInt(), data.readString(), data.readString());
                } else {
                    notifyAdResult(data.readInt(), data.readString());
                }
                // This is the success marker that the Proxy's readException reads back.
                reply.writeNoException();
                return true;
            }

            private static final class Proxy implements IAdResult {
                private final IBinder remote;

                Proxy(IBinder remote) {
                    this.remote = remote;
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }

                @Override
                public void notifyAdResultFull(int code, long businessCode, boolean isFullscreenClosed,
                                               float videoPlayProgress, double volume, String message) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeLong(businessCode);
                    // The boolean travels as an int, and the Stub reads any nonzero value as true.
                    data.writeInt(isFullscreenClosed ? 1 : 0);
                    data.writeFloat(videoPlayProgress);
                    data.writeDouble(volume);
                    data.writeString(message);
                    transact(FULL, data);
                }

                @Override
                public void notifyAdResultDetail(int code, String message, String timestamp) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    data.writeString(timestamp);
                    transact(DETAIL, data);
                }

                @Override
                public void notifyAdResult(int code, String message) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    transact(RESULT, data);
                }

                private void transact(int code, Parcel data) throws RemoteException {
                    Parcel reply = Parcel.obtain();
                    try {
                        // Flags 0 make a blocking call that waits for the reply. readException
                        // rethrows an exception the receiving side wrote instead of the success
                        // marker.
                        remote.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        // Both parcels are recycled even when the transaction throws, so none
                        // stays out of the pool.
                        reply.recycle();
                        data.recycle();
                    }
                }
            }
        }
    }
}
