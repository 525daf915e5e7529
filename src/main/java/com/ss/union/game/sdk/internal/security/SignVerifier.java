package com.ss.union.game.sdk.internal.security;

import com.ss.union.game.sdk.core.util.SignUtils;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;

/**
 * Checks the signature the server puts beside signed data (the mail list, the acked mail ids): the
 * HMAC-SHA256 of the data text under the game's app id, as hex in either case.
 */
public final class SignVerifier {

    public static boolean verify(String data, String sign) {
        // A null or empty sign always fails the check.
        if (data == null || sign == null || sign.isEmpty()) {
            return false;
        }
        try {
            // The key is the app id as decimal text in UTF-8.
            return SignUtils.sign(String.valueOf(AppIdManager.getAppId()).getBytes("UTF-8"),
                    data.getBytes("UTF-8")).equalsIgnoreCase(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
