/*
 * Collects account-change listeners behind one shared instance and decides when an account change
 * reported from outside the game should reach them. onAccountChanged filters out repeat,
 * unsupported-mode and game-initiated changes, then sets the shared switching flag and registers
 * an ActivityResumeCallback. That callback later clears the flag and notifies defaultListener,
 * then every added listener.
 */
package com.ss.union.game.sdk.vcenter.impl;

import android.app.Application;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.internal.log.LogUtil;
import com.ss.union.game.sdk.vcenter.account.callback.IAccountChangeDispatcher;
import com.ss.union.game.sdk.vcenter.account.callback.IGameCenterAccountChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AccountChangeDispatcher implements IAccountChangeDispatcher {

    /**
     * Set once a deferred notification is pending and reset only by ActivityResumeCallback, so
     * further changes before the next activity resume are dropped rather than queued.
     */
    boolean switching = false;

    List<IGameCenterAccountChangeListener> listeners = new ArrayList<>();

    /**
     * Can be replaced through setDefaultListener; ActivityResumeCallback calls it before the added
     * listeners.
     */
    IGameCenterAccountChangeListener defaultListener = new AccountChangeListener(this);

    @Override
    public void addListener(IGameCenterAccountChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setDefaultListener(IGameCenterAccountChangeListener listener) {
        this.defaultListener = listener;
    }

    private static AccountChangeDispatcher INSTANCE = new AccountChangeDispatcher();

    public static AccountChangeDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void removeListener(IGameCenterAccountChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAccountChanged(boolean fromGame) {
        // Checked first, so a second change while one is pending is ignored without checking the
        // login mode again.
        if (switching) {
            LogUtil.Printer.log("账号已经切换了,return");
            return;
        }

        if (!SdkConfig.AccountConfig.isLoginModeTwo()) {
            LogUtil.Printer.log("游戏没有使用正式登录体系，return");
            return;
        }

        if (fromGame) {
            LogUtil.Printer.log("游戏点击切换/绑定操作，导致摸摸鱼账号改变了");
            LogUtil.Printer.log("走正常的ipc回调即可，return");
            return;
        }

        // 账号在游戏外被切换，等到下一个页面恢复时再通知监听者
        switching = true;
        Application application = (Application) SdkContextHolder.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ActivityResumeCallback(this, application));
    }

    @Override
    public void release() {

    }
}
