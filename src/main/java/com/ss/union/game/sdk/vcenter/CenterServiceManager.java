/*
 * Holds one process-wide binder connection to a game-center service in another app and forwards
 * account requests to it. Every public request first checks the connected flag. When connected, it
 * calls the remote service directly and turns any throwable into a failure result on the caller's
 * callback. When not connected, it starts a bindService and queues an action in pendingActions.
 * CenterServiceConnection sets the flag and the proxy, registers client info and then runs and
 * clears the queue. resetConnection runs on disconnect or binder death and clears both, so the
 * next request binds again.
 */
package com.ss.union.game.sdk.vcenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.base.utils.TimeRecorder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CenterServiceManager {
    private static final String GAME_PN_EXTRA = "game_pn";
    private static CenterServiceManager INSTANCE = new CenterServiceManager();
    /**
     * Remote proxy, set in onServiceConnected and cleared by resetConnection; it is only used
     * while connected is true.
     */
    private CenterService service;

    private boolean isConnected() {
        return connected;
    }

    /**
     * CenterServiceManager 是否和服务端建立了通信连接
     */
    private boolean connected = false;
    /**
     * 未和服务端建立连接时发起的请求放在这里，连接建立之后依次执行
     */
    private List<Runnable> pendingActions = new CopyOnWriteArrayList<>();

    private CenterServiceManager() {

    }

    /**
     * 重置链接，服务端挂掉之后重置之前的状态，下次再需要请求就会重新发起服务绑定
     */
    final void resetConnection() {
        connected = false;
        this.service = null;
    }

    /**
     * Package of the app that hosts the service. It comes from Entry.sHostContext when that is set
     * and readable, and otherwise from the fixed fallback below.
     */
    private static String getHostPackageName() {
        try {
            if (Entry.sHostContext != null) {
                return Entry.sHostContext.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "com.playgame.havefun";
    }

    private volatile boolean bindChecked = false;
    private volatile boolean bindResult = false;

    /**
     * Binds at most once per process. After the first call it returns that first result without
     * rebinding, even if the connection has since been reset.
     */
    public boolean ensureBound() {
        if (bindChecked) return bindResult;
        bindChecked = true;
        bindResult = bindIfNeeded(SdkContextHolder.getContext());
        return bindResult;
    }

    public static CenterServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * On a remote failure the callback gets AccountResult.error with code -1 and the exception
     * message in both text fields; a failure inside the callback itself is only printed.
     */
    public void fetchVAccountInfo(AccountInfoCallback callback) {
        // All request methods share this pattern. The request is queued even when bindService
        // returns false, so it waits for whichever later bind does connect.
        if (!isConnected()) {
            bindIfNeeded(SdkContextHolder.getContext());
            pendingActions.add(new FetchAccountInfoAction(this, callback));
        } else {
            try {
                service.fetchVAccountInfo(callback);
            } catch (Throwable e) {
                e.printStackTrace();
                logError("fetchVAccountInfo", "", e);
                try {
                    callback.onResult(com.ss.union.game.sdk.vcenter.bean.AccountResult.error(-1, "" + e.getMessage(), e.getMessage()));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the game center what kind of account it holds; the answer comes on the callback as JSON
     * {"accountType": ...}.
     */
    public void fetchAccountType(IFetchCallback callback) {
        if (!isConnected()) {
            bindIfNeeded(SdkContextHolder.getContext());
            pendingActions.add(new FetchAccountTypeAction(this, callback));
        } else {
            try {
                service.fetchAccountType(callback);
            } catch (Throwable e) {
                // A remote failure is reported as a success with accountType "none", so callers
                // see no account rather than an error.
                logError("fetchAccountType", "", e);
                try {
                    callback.onFetchSuccess("{\"accountType\":\"none\"}");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    private void logError(String methodName, String params, Throwable e) {
        com.ss.union.game.sdk.module.center.log.CenterLog.log("" + methodName + ",params = " + params + "" + e.getMessage());
    }

    /**
     * 绑定服务
     */
    public boolean bindCenterService(Context context) {
        // Builds an explicit intent for the service class in the host package and binds with
        // BIND_AUTO_CREATE, which starts the service if needed. Each call makes a new
        // CenterServiceConnection, and any throwable, such as a SecurityException, yields false.
        try {
            ComponentName component = new ComponentName(getHostPackageName(), getServiceClassName());
            Intent service = new Intent();
            putGameExtras(service);
            service.setComponent(component);
            boolean result = context.bindService(service, new CenterServiceConnection(), Context.BIND_AUTO_CREATE);
            return result;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Adds the game's package under "game_pn" and sets the intent type to that package plus the
     * last four digits of the current milliseconds, so a time of 1234567890123 gives
     * packageName_0123. Intents whose types differ are not equal under Intent.filterEquals, so
     * successive binds rarely look identical to the system.
     */
    private void putGameExtras(Intent it) {
        // 带上游戏的包名信息
        it.putExtra(GAME_PN_EXTRA, SdkContextHolder.getContext().getPackageName());
        String ts = String.valueOf(System.currentTimeMillis());
        String type = ts.substring(ts.length() - 4);
        it.setType(SdkContextHolder.getContext().getPackageName() + "_" + type);
    }

    /**
     * Returns true without binding when already connected. Otherwise it starts a bind, logs the
     * result and how long the bind call took, and returns whether bindService accepted the
     * request.
     */
    private boolean bindIfNeeded(Context context) {
        boolean result = true;
        if (!connected) {
            TimeRecorder.of("").start();
            result = bindCenterService(context);
            com.ss.union.game.sdk.module.center.log.CenterLog.log(result + "");
            TimeRecorder.of("").end("绑定耗时是：");
        }
        return result;
    }

    /**
     * login, bindAccount and switchAccount share one failure path: a remote throwable is logged
     * with the request argument and becomes onFail with code 7000 and the exception message.
     */
    public void login(String version, LoginCallback callback) {
        if (!isConnected()) {
            bindIfNeeded(SdkContextHolder.getContext());
            pendingActions.add(new LoginAction(this, callback, version));
        } else {
            try {
                service.login(version, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                logError("login", version, e);
                try {
                    callback.onFail(7000, e.getMessage(), "");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    public void bindAccount(String params, BindAccountCallback callback) {
        if (!isConnected()) {
            bindIfNeeded(SdkContextHolder.getContext());
            pendingActions.add(new BindAccountAction(this, callback, params));
        } else {
            try {
                service.bindAccount(params, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                logError("bindAccount", params, e);
                try {
                    callback.onFail(7000, e.getMessage(), "");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    public void switchAccount(String installId, SwitchAccountCallback callback) {
        if (!isConnected()) {
            bindIfNeeded(SdkContextHolder.getContext());
            pendingActions.add(new SwitchAccountAction(this, callback, installId));
        } else {
            try {
                service.switchAccount(installId, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                logError("switchAccount", installId, e);
                try {
                    callback.onFail(7000, e.getMessage(), "");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * 所有的请求都走一个Runnable，进行先检查service的连接状态。如果没连接，先发起绑定，绑定请求存在线程，
     * 等到绑定后再request执行之前的runnable
     */
    abstract class ActionRunnable<T> implements Runnable {
        private T value;

        public ActionRunnable(T value) {
            this.value = value;
        }

        @Override
        public void run() {
            // A null value skips the action with a log line instead of calling perform, so perform
            // never receives null.
            if (value == null) {
                com.ss.union.game.sdk.module.center.log.CenterLog.log("action没有被执行，activityRef == null || callbackRef == null，return");
                return;
            }
            perform(value);
        }

        /**
         * 绑定成功之后执行
         */
        abstract void perform(T object);
    }

    /**
     * Registers a ServiceDeathRecipient so that a dying remote process resets this manager. If the
     * binder is already dead, linkToDeath throws and the failure is only logged.
     */
    private void linkBinderDeath(IBinder binder) {
        try {
            binder.linkToDeath(new ServiceDeathRecipient(this), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            com.ss.union.game.sdk.module.center.log.CenterLog.log("" + e.getMessage());
        }
    }

    private class CenterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The flag and the proxy are set before the queue is drained, so any request made from
            // now on goes straight to the service instead of joining the queue.
            connected = true;
            CenterServiceManager.this.service = CenterService.Stub.asInterface(service);
            linkBinderDeath(service);
            // A failed client registration is only printed, so queued requests still run.
            try {
                ClientInfo info = com.ss.union.game.sdk.vcenter.data.client.ClientInfoProvider.create();
                CenterServiceManager.this.service.registerClient(info);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // 连接建立后，执行之前未连接时排队的请求
            for (Runnable action : pendingActions) {
                action.run();
            }
            pendingActions.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system keeps the binding after the service process stops and may call
            // onServiceConnected again later, which sets the flag back.
            resetConnection();
        }
    }

    private static String getServiceClassName() {
        return "com.bd.ad.v.game.center.gamesdk.SdkIPCBridgeService";
    }
}
