package com.ss.union.game.sdk.vcenter.impl.ipc;

import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;

/**
 * Answers the game center after a bind asked for during a login it authorised for {@link LoginServiceStub}.
 */
final class BindStubResultCallback extends StubResultCallback {
    final LoginServiceStub stub;

    /**
     * A null listener is allowed here; the base class then answers no one, even when the bind
     * succeeds.
     */
    BindStubResultCallback(LoginServiceStub stub, IGameCenterResultListener listener) {
        super(listener);
        this.stub = stub;
    }
}
