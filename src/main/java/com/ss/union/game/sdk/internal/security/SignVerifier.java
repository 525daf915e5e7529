package com.ss.union.game.sdk.internal.security;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.core.util.SignUtils;

/**
 * Checks the signature the server puts beside signed data (the mail list, the acked mail ids): the
 * HMAC-SHA256 of the data text under the user's login token plus "light__game__sdk" (the key the
 * redemption codes are signed with), as hex in either case.
 */
public final class SignVerifier {

    public static boolean verify(String data, String sign) {
        if (data == null || sign == null || sign.isEmpty()) {
            return false;
        }
        try {
            return SignUtils.sign((AccountManager.getLoginToken() + "light__game__sdk").getBytes("UTF-8"),
                    data.getBytes("UTF-8")).equalsIgnoreCase(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
