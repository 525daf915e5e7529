package com.ss.union.game.sdk.vcenter.impl.ipc;

import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;

/**
 * Answers the game center after a login or bind it authorised for {@link AuthCallbackStub}.
 */
final class AuthStubResultCallback extends StubResultCallback {
    final AuthCallbackStub stub;

    /**
     * The stub is kept beside the listener so the answer stays tied to the stub that asked for it.
     */
    AuthStubResultCallback(AuthCallbackStub stub, IGameCenterResultListener listener) {
        super(listener);
        this.stub = stub;
    }
}
