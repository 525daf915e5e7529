/*
 * Runs the device-level anti-addiction flow used when there is no account login. begin() asks for
 * the device's real-name status. checkDevice then stops for a verified adult, auto-shows real-name
 * verification once, or fetches the remaining play time from the server. The fetched data decides
 * whether the anti-addiction window is shown at once or the inherited countdown starts; when the
 * countdown ends, the window is shown. The callback classes call back into these package-private
 * methods in this order: begin, checkDevice, updateRemainingTime, checkAntiAddictionTime,
 * checkCountdown.
 */
package com.ss.union.game.sdk.antiaddiction.device;

import com.ss.union.game.sdk.antiaddiction.countdown.AntiAddictionCountdown;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionBean;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState.AntiAddictionStore;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.ApiUrls;
import com.ss.union.game.sdk.service.core.config.realname.RealNameConfig;

public class DeviceAntiAddiction extends AntiAddictionCountdown {
    private static final String logTag = "AntiAddictionDevice";
    /**
     * This is set when this instance shows either real-name dialog. It stops the automatic prompt
     * from repeating, and it makes a later zero-time check show the anti-addiction window instead
     * of another dialog.
     */
    private boolean realNameShown = false;

    /**
     * 账号模式没有时提交设备对应的防沉迷
     */
    void checkDevice() {
        Logger.log(logTag, "checkDeviceAntiAddiction start");
        boolean hasDone = RealNameStore.DeviceRealNameFlags.hasDone();
        boolean adult = RealNameStore.DeviceRealNameFlags.isAdult();
        // 认证为成年人
        if (hasDone && adult) {
            Logger.log(logTag, "checkDeviceAntiAddiction user is adult");
            return;
        }

        // 自动弹出实名认证
        if (!hasDone && RealNameConfig.RealNameFacade.realNameAutoShow() && !realNameShown) {
            realNameShown = true;
            Logger.log(logTag, "checkDeviceAntiAddiction show real name auto");
            // DeviceCheckCallback goes on to updateRemainingTime unless the user comes back
            // verified and adult.
            RealNameFragment.show(100, new DeviceCheckCallback(this));
            return;
        }

        updateRemainingTime();
    }

    /**
     * 账号模式没有时提交设备对应的防沉迷
     */
    void updateRemainingTime() {
        Logger.log(logTag, "updateAntiAddictionTime start");
        NetFacade.post(ApiUrls.IdentifyUrls.antiAddictionInfoUrl)
                .addFormField("type", "DEVICE")
                .addFormField("app_id", AppIdManager.getAppId())
                .enqueueJsonObjectForced(new DeviceTimeCallback(this));
    }

    void checkAntiAddictionTime() {
        Logger.log(logTag, "checkAntiAddictionTime");
        AntiAddictionBean data = AntiAddictionStore.getBean();
        // When the stored data has the minor-limit flag set, the block window is shown at once and
        // the remaining minutes are not read.
        if (data.minorLimit) {
            Logger.log(logTag, "isInMinorLimit = true, show AntiAddictionFragment");
            AntiAddictionFragment.show();
        } else {
            checkCountdown();
        }
    }


    void checkCountdown() {
        if (RealNameStore.DeviceRealNameFlags.hasDone()) {
            // 实名成功
            if (RealNameStore.DeviceRealNameFlags.isAdult()) {
                // 是成年人不执行
                return;
            }
            // Minutes are stored but seconds are counted: 3 minutes gives 180, and CountdownTask
            // then fires about 181 seconds later if the app stays in the foreground.
            int remainingTime = AntiAddictionStore.getRemainingMinutes() * 60;
            if (remainingTime == 0) {
                showAntiAddictionWindow();
            } else {
                startCountdown(remainingTime);
            }
        } else {
            int remainingTime = AntiAddictionStore.getRemainingMinutes() * 60;
            if (remainingTime == 0) {
                // Unverified with no time left: the first time this is reached, a real-name dialog
                // is offered. RealNameRetryCallback then runs this check again on success, or
                // shows the window on failure.
                if (realNameShown) {
                    showAntiAddictionWindow();
                } else {
                    realNameShown = true;
                    RealNameFragment.show(105, new RealNameRetryCallback(this));
                }
            } else {
                startCountdown(remainingTime);
            }
        }
    }

    void showAntiAddictionWindow() {
        AntiAddictionFragment.show();
    }

    private void requestRealNameCheck() {
        RealNameManagerImpl.getInstance().checkDeviceRealName(new DeviceUpdateCallback(this));
    }

    @Override
    protected void onCountdownFinished() {
        // A user who has since been verified as an adult is not blocked when the timer ends.
        if (!RealNameStore.DeviceRealNameFlags.hasDone() || !RealNameStore.DeviceRealNameFlags.isAdult()) {
            AntiAddictionFragment.show();
            AntiAddictionStore.onTimeUp();
        }
    }

    @Override
    public void begin() {
        Logger.log(logTag, "antiAddictionStart");
        requestRealNameCheck();
    }

}
