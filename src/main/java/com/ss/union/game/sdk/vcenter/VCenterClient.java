package com.ss.union.game.sdk.vcenter;

import com.ss.union.game.sdk.vcenter.account.callback.ILoginFlowCallback;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;
import com.ss.union.game.sdk.vcenter.impl.ipc.AuthCallbackStub;
import com.ss.union.game.sdk.vcenter.impl.ipc.AuthSuccessStub;
import com.ss.union.game.sdk.vcenter.impl.ipc.LoginServiceStub;

/**
 * Opens the game center's login (or bind) and switch windows for the game, through the game center's
 * service. The game center answers on the binder handed along, which exchanges the receipt it gives
 * at the game's server and tells the listener.
 */
public class VCenterClient {
    /**
     * Created when the class loads; every caller shares this one client.
     */
    private static final VCenterClient INSTANCE = new VCenterClient();

    public static VCenterClient getInstance() {
        return INSTANCE;
    }

    /**
     * A listener that can take the login back (guest, auto-login) opens the login window; any other
     * opens the bind window.
     */
    public void start(String command, AuthLoginRequest listener) {
        // AuthLoginListener implements ILoginFlowCallback, so its subclasses open the login
        // window. A plain AuthLoginRequest opens the bind window.
        if (listener instanceof ILoginFlowCallback) {
            CenterServiceManager.getInstance().login(command, new LoginServiceStub(listener));
        } else {
            CenterServiceManager.getInstance().bindAccount(command, new AuthCallbackStub(listener));
        }
    }

    /**
     * The switch always answers through AuthSuccessStub, whatever kind of listener is passed.
     */
    public void startSwitch(String command, AuthLoginRequest listener) {
        CenterServiceManager.getInstance().switchAccount(command, new AuthSuccessStub(listener));
    }
}
