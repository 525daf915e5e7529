/*
 * Stand-in for the H5 pay SDK's result (com.alipay.sdk), see PayTask: a() is the result code.
 */
package com.alipay.sdk.j;

public class a_2 {
    private final String code;

    public a_2(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
