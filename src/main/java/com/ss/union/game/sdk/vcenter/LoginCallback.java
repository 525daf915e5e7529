package com.ss.union.game.sdk.vcenter;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the game hands the game center with a login request. The game center calls onFail when it
 * can't take the request; the rest of its answer comes on {@link IGameLoginCallback}, which the game hands.
 */
public interface LoginCallback extends IInterface {
    /**
     * When the callback handed is an IGameLoginCallback.Stub, this goes to its
     * onAuthorizationFail.
     */
    void onFail(int code, String message, String ext) throws RemoteException;
}
