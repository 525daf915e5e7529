package app.buyout.sdk;

import android.content.Context;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

/**
 * The game's channel and device id, as the companion app is told them at init.
 */
final class DeviceInfo {

    /**
     * Both getters return an empty string, never null, when the value is not known yet.
     */
    static String getChannel(Context context) {
        String channel = SdkConfig.AppConfig.getAppChannel();
        return channel == null ? "" : channel;
    }

    static String getDeviceId(Context context) {
        String did = AppLogManager.getInstance().getDeviceId();
        return did == null ? "" : did;
    }
}
