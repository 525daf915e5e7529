package com.ss.union.game.sdk.account.utils;

import android.text.TextUtils;

/**
 * Numbers of the mainland's virtual operators (162, 165, 167, 170, 171) get no code from the
 * account SDK; the game's server checks their code itself.
 */
public class VirtualPhoneUtils {

    public static boolean isVirtualPhone(String phone) {
        // The whole string must match, 11 digits: 17012345678 is virtual; 13012345678 and
        // +8617012345678 are not.
        return phone != null && phone.matches("1(62|65|67|70|71)\\d{8}");
    }

    /**
     * A code worth sending to the server: six digits.
     */
    public static boolean isVirtualSmsCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("\\d{6}");
    }
}
