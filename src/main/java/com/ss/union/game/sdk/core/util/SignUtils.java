/*
 * Computes keyed HMAC-SHA256 signatures and returns them as hex text.
 */
package com.ss.union.game.sdk.core.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SignUtils {

    /**
     * HMAC-SHA256 of the content under the key, as lowercase hex.
     */
    public static String sign(byte[] key, byte[] content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        byte[] digest = mac.doFinal(content);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as ff rather
            // than ffffffff, and %02x pads each byte to two digits, making a 32-byte digest 64
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
