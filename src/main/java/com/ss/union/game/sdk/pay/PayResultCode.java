/*
 * Named integer result codes for payment callbacks; the -204 that NoAccountPayService reports for
 * an uninitialised SDK is not among them.
 */
package com.ss.union.game.sdk.pay;

public class PayResultCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_101 = 101;
    public static final int ERROR_102 = 102;
    /**
     * Used by NoAccountPayService for rejected input, failed signing and a missing app or device
     * id.
     */
    public static final int REQUEST_FAILED = 103;
    /**
     * Sent by PayTipsCallback when its onCancel runs.
     */
    public static final int CANCELLED = 104;
    public static final int ERROR_113 = 113;
    public static final int ERROR_106 = 106;
    public static final int ERROR_114 = 114;
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;

    public static final int ERROR_105 = 105;
    public static final int ERROR_108 = 108;
    public static final int ERROR_109 = 109;
    public static final int ERROR_110 = 110;
    public static final int ERROR_112 = 112;
    public static final int CODE_61001 = 61001;
    public static final int CODE_61002 = 61002;
    public static final int CODE_61003 = 61003;
    public static final int CODE_61004 = 61004;


}
