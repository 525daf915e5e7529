package app.buyout.sdk.util;

import com.ss.union.game.sdk.c.e.b.b_2;

public final class SdkLog {

    private static final String TAG = "BuyoutSDK";

    /**
     * All SDK logs share the tag "BuyoutSDK".
     */
    public static void log(String msg) {
        b_2.a(TAG, msg);
    }

}
