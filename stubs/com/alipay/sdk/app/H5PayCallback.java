/*
 * Stand-in for the H5 pay SDK's result callback (com.alipay.sdk), see PayTask.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.j.a_2;

public interface H5PayCallback {
    void onPayResult(a_2 result);
}
