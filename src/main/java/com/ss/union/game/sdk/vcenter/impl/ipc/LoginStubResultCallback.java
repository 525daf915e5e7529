package com.ss.union.game.sdk.vcenter.impl.ipc;

import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;

/**
 * Answers the game center after a login it authorised for {@link LoginServiceStub}.
 */
final class LoginStubResultCallback extends StubResultCallback {
    final LoginServiceStub stub;

    /**
     * The stub is kept beside the listener so the answer stays tied to the stub that asked.
     */
    LoginStubResultCallback(LoginServiceStub stub, IGameCenterResultListener listener) {
        super(listener);
        this.stub = stub;
    }
}
