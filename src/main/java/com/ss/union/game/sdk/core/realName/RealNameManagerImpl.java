/*
 * Process-wide entry point for the real-name flow. checkDeviceRealName sends a device query whose
 * result goes to the caller's callback through LoggingRealNameCallback. realNameAuth instead
 * checks SDK and account state and either opens the real-name UI or reports a failure. Failures
 * and successes reported through notifyFail and notifySuccess go to the global callback set with
 * setGlobalRealNameAuthCallback. triggerAntiAddiction forwards results to the separately
 * registered anti-addiction callback.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.network.RealNameRequests;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.verification.RealNameDialogs;
import com.ss.union.game.sdk.v.core.VGameCore;

public class RealNameManagerImpl implements LGRealNameManager {
    private volatile static RealNameManagerImpl instance;

    private LGRealNameCallback realNameCallback;
    private LGAntiAddictionGlobalCallback antiAddictionCallback;

    private RealNameManagerImpl() {
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first callers share one instance.
     */
    public static RealNameManagerImpl getInstance() {
        if (instance == null) {
            synchronized (RealNameManagerImpl.class) {
                if (instance == null) {
                    instance = new RealNameManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkDeviceRealName(LGRealNameCallback callback) {
        Logger.log("start check Device RealName");
        RealNameRequests.queryRealName(new LoggingRealNameCallback(this, callback));
    }

    @Override
    public void realNameAuth(final Activity activity) {
        Logger.log("start RealName from outer");

        // Every check below reports through notifyFail, so its result is seen only if a global
        // callback was set first.
        if (!VGameCore.isSdkInitSuccess()) {
            notifyFail(-204, "SDK还未初始化完成");
            return;
        }
        // With no login mode set, the stored device flag decides: a completed device verification
        // rejects with -5001, otherwise the real-name fragment opens directly.
        if (SdkConfig.AccountConfig.isLoginModeUnset()) {
            boolean hasDone = RealNameStore.DeviceRealNameFlags.hasDone();
            if (hasDone) {
                notifyFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
            } else {
                RealNameFragment.show(108, null);
            }
        } else {
            // In the account path the order is: not logged in gives -4001, already verified gives
            // -5001, and only then does the UI open.
            if (!AccountManager.isLoggedIn()) {
                notifyFail(-4001, "请先登录");
                return;
            }
            boolean isRealNameVerified = AccountManager.isRealNameVerified();
            if (isRealNameVerified) {
                notifyFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
                return;
            }
            // When RealNameDialogs reports that 108 requires real name, a choice dialog opens
            // first and ShowRealNameDialogCallback navigates it to the fragment.
            if (RealNameDialogs.isRealNameRequired(108)) {
                RealNameDialogs.showRealNameChoice(108,
                        new ShowRealNameDialogCallback(this));
            } else {
                RealNameFragment.show(108, null);
            }
        }
    }


    @Override
    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        this.antiAddictionCallback = callback;
    }

    @Override
    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        this.realNameCallback = callback;
    }

    public void triggerAntiAddiction(LGAntiAddictionGlobalResult result) {
        // A missing callback or a null result is dropped silently.
        if (antiAddictionCallback != null && result != null) {
            antiAddictionCallback.onTriggerAntiAddiction(result);
        }
    }

    public void notifyFail(int errorCode, String message) {
        Logger.log("RealName result error: code=" + errorCode + " msg=" + message);
        // The failure is always logged, even when no global callback is registered.
        if (realNameCallback == null) return;
        realNameCallback.onFail(errorCode, message);
    }

    public void notifySuccess(boolean isRealNameValid, boolean isAdult) {
        Logger.log("RealName result success: isRealNameValid=" + isRealNameValid + " isAdult=" + isAdult);
        if (realNameCallback == null) return;
        realNameCallback.onSuccess(isRealNameValid, isAdult);
    }
}
