/*
 * Stand-in for the companion app com.playgame.havefun (the game box that hosts games in its container,
 * signs its user in and shows rewarded ads for the games), which can't be had here. It keeps its
 * signed-in account and the games that set up its ads, and serves what the real app serves the games
 * on the device:
 * - its keep-alive service (com.bd.ad.mira.keepalive.KeepAliveService): a live binder;
 * - its game-center service (com.bd.ad.v.game.center.gamesdk.SdkIPCBridgeService): GameCenterService;
 * - its ad provider (content://com.playgame.havefun.ad): AdProvider.
 * When its user changes account outside the games, it tells each game that registered with its
 * game-center service through the game's command service.
 * The example game's run and the tests install it on the Robolectric device
 * (src/test/java/com/playgame/havefun/CompanionAppInstaller); the SDK only finds it there.
 */
package com.playgame.havefun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.ss.union.game.sdk.vcenter.IUniversalCmdService;
import com.ss.union.game.sdk.vcenter.impl.AccountChangeCommandHandler;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompanionApp {
    public static final String PACKAGE = "com.playgame.havefun";
    public static final String NAME = "摸摸鱼";
    public static final int VERSION_CODE = 11620;
    public static final String VERSION_NAME = "1.16.2";
    public static final String AD_AUTHORITY = PACKAGE + ".ad";
    public static final ComponentName KEEP_ALIVE_SERVICE =
            new ComponentName(PACKAGE, "com.bd.ad.mira.keepalive.KeepAliveService");
    public static final ComponentName CENTER_SERVICE =
            new ComponentName(PACKAGE, "com.bd.ad.v.game.center.gamesdk.SdkIPCBridgeService");
    public static final String KEEP_ALIVE_ACTION = "com.sample.server.action.KEEPALIVE_ACTIVITY";
    /** The command service that a game's SDK declares in its manifest. */
    public static final String GAME_COMMAND_SERVICE = "com.ss.union.game.sdk.vcenter.command.CommandService";

    private static final CompanionApp INSTANCE = new CompanionApp();

    public final IBinder keepAliveService = new Binder();
    public final GameCenterService centerService = new GameCenterService(this);

    /** What the games answered the game center after a login, bind or switch it handed them, latest last. */
    public final List<String> answers = new CopyOnWriteArrayList<>();

    final Set<String> adGames = new CopyOnWriteArraySet<>();
    volatile boolean adFill = true;
    private String openId;
    private String nickName;
    private String accountType = "none";

    public static CompanionApp get() {
        return INSTANCE;
    }

    /** The user signs in to the companion app: accountType "guest" or the platform signed in with. */
    public synchronized void signIn(String openId, String nickName, String accountType) {
        this.openId = openId;
        this.nickName = nickName;
        this.accountType = accountType;
    }

    /**
     * The user signs in to another account in the companion app itself, not from a game: each game
     * that registered is sent the account-changed command.
     */
    public void changeAccount(final Context context, String openId, String nickName, String accountType) {
        signIn(openId, nickName, accountType);
        final String command = "{\"req_code\":1,\"type\":" + AccountChangeCommandHandler.TYPE_ACCOUNT_CHANGED
                + ",\"params\":{\"from_game\":false}}";
        for (String game : centerService.clients) {
            context.bindService(new Intent().setComponent(new ComponentName(game, GAME_COMMAND_SERVICE)),
                    new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            try {
                                IUniversalCmdService.Stub.asInterface(service).dispatch(command, null);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            context.unbindService(this);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    }, Context.BIND_AUTO_CREATE);
        }
    }

    public synchronized void signOut() {
        openId = null;
        nickName = null;
        accountType = "none";
    }

    /** Whether the ad network has an ad to show now; without one an ad ends with 402 (try again). */
    public void setAdFill(boolean fill) {
        adFill = fill;
    }

    synchronized String accountType() {
        return accountType;
    }

    synchronized String accountJson() {
        return openId == null ? null : json("open_id", openId, "nick_name", nickName, "account_type", accountType);
    }

    /**
     * The receipt a game exchanges at its server for the game account of this companion account (the
     * game's server asks the companion app's server about it); null when nobody is signed in.
     */
    synchronized String receipt() {
        return openId == null ? null : json("v_open_id", openId);
    }

    static String json(String... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put(kv[i], kv[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return o.toString();
    }

    private CompanionApp() {
    }
}
