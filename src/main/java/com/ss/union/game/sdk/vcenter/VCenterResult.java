package com.ss.union.game.sdk.vcenter;

/**
 * A result of the game center, as a code and its message; 0 is success.
 */
public class VCenterResult {
    /**
     * Both fields are final, so a result never changes once built.
     */
    public final int code;
    public final String message;

    public VCenterResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
