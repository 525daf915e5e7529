/*
 * Takes pay results from H5PayCallback and posts each one through DelayedTaskRunner as a
 * PayFragmentResultRunnable, so handling happens later via the web view client's fragment rather
 * than inline.
 */
package com.ss.union.game.sdk.pay.fragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.j.a_2;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;

class PayFragmentH5Callback implements H5PayCallback {
    final PayFragment.PayWebViewClient handler;

    PayFragmentH5Callback(PayFragment.PayWebViewClient handler) {
        this.handler = handler;
    }

    @Override
    public void onPayResult(a_2 aPayResult) {
        DelayedTaskRunner.post(new PayFragmentResultRunnable(this, aPayResult));
    }
}
