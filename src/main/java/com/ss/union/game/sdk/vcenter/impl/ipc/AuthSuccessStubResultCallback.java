package com.ss.union.game.sdk.vcenter.impl.ipc;

import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;

/**
 * Answers the game center after a switch of account it authorised for {@link AuthSuccessStub}.
 */
final class AuthSuccessStubResultCallback extends StubResultCallback {
    final AuthSuccessStub stub;

    /**
     * A null listener is allowed here; the base class then answers no one.
     */
    AuthSuccessStubResultCallback(AuthSuccessStub stub, IGameCenterResultListener listener) {
        super(listener);
        this.stub = stub;
    }
}
