/*
 * Stand-in for the companion app's game-center service (see CompanionApp): games register, ask for the
 * signed-in account and its type, and open its login, bind and switch windows. The user is taken to
 * go through the window with the account signed in: a real account authorises the game (a receipt of
 * the account, which the game exchanges at its server), a guest account hands the login back to the
 * game, no account ends the window (-1004, closed).
 */
package com.playgame.havefun;

import android.os.RemoteException;

import com.ss.union.game.sdk.vcenter.AccountInfoCallback;
import com.ss.union.game.sdk.vcenter.BindAccountCallback;
import com.ss.union.game.sdk.vcenter.CenterService;
import com.ss.union.game.sdk.vcenter.ClientInfo;
import com.ss.union.game.sdk.vcenter.IFetchCallback;
import com.ss.union.game.sdk.vcenter.IGameAuthCallback;
import com.ss.union.game.sdk.vcenter.IGameBindAuthCallback;
import com.ss.union.game.sdk.vcenter.IGameCenterResultListener;
import com.ss.union.game.sdk.vcenter.IGameLoginCallback;
import com.ss.union.game.sdk.vcenter.LoginCallback;
import com.ss.union.game.sdk.vcenter.SwitchAccountCallback;
import com.ss.union.game.sdk.vcenter.bean.AccountResult;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class GameCenterService extends CenterService.Stub {
    static final int CODE_CLOSED = -1004;

    /** The packages of the games that registered. */
    public final Set<String> clients = new CopyOnWriteArraySet<>();
    private final CompanionApp app;

    GameCenterService(CompanionApp app) {
        this.app = app;
    }

    @Override
    public void registerClient(ClientInfo info) {
        if (info != null) {
            clients.add(info.getPackageName());
        }
    }

    @Override
    public void fetchVAccountInfo(AccountInfoCallback callback) throws RemoteException {
        String account = app.accountJson();
        callback.onResult(account == null ? AccountResult.error(-1, "not signed in", "") : AccountResult.success(account));
    }

    @Override
    public void fetchAccountType(IFetchCallback callback) throws RemoteException {
        callback.onFetchSuccess(CompanionApp.json("accountType", app.accountType()));
    }

    @Override
    public void login(String command, LoginCallback callback) throws RemoteException {
        IGameLoginCallback game = (IGameLoginCallback) callback;
        String receipt = app.receipt();
        if (receipt == null) {
            game.onAuthorizationFail(CODE_CLOSED, "login window closed", command);
        } else if ("guest".equals(app.accountType())) {
            game.onGuestNormalLogin(answer("login"));
        } else {
            game.onAuthorizationSuccess(receipt, answer("login"));
        }
    }

    @Override
    public void bindAccount(String command, BindAccountCallback callback) throws RemoteException {
        IGameBindAuthCallback game = (IGameBindAuthCallback) callback;
        String receipt = app.receipt();
        if (receipt == null || "guest".equals(app.accountType())) {
            game.onAuthorizationFail(CODE_CLOSED, "bind window closed", command);
        } else {
            game.onAuthorizationBind(receipt, answer("bind"));
        }
    }

    @Override
    public void switchAccount(String command, SwitchAccountCallback callback) throws RemoteException {
        IGameAuthCallback game = (IGameAuthCallback) callback;
        String receipt = app.receipt();
        if (receipt == null) {
            game.onAuthorizationFail(CODE_CLOSED, "switch window closed", command);
        } else {
            game.onAuthorizationSuccess(receipt, answer("switch"));
        }
    }

    private IGameCenterResultListener answer(final String what) {
        return new IGameCenterResultListener.Stub() {
            @Override
            public void onResult(boolean success, int code, String message) {
                app.answers.add(what + ": " + success + " " + code + " " + message);
            }
        };
    }
}
