/*
 * Sends every message to the shared Logger under the fixed tag BuyoutSDK.
 */
package app.buyout.sdk.util;

import com.ss.union.game.sdk.common.util.log.Logger;

public final class SdkLog {

    private static final String TAG = "BuyoutSDK";

    public static void log(String msg) {
        Logger.log(TAG, msg);
    }

}
