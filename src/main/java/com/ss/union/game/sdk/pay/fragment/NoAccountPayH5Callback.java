/*
 * Receives a pay result through H5PayCallback and does not act on it in the calling context; it
 * posts a NoAccountPayResultRunnable through DelayedTaskRunner, which later reaches the fragment
 * held by the web view client.
 */
package com.ss.union.game.sdk.pay.fragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.j.a_2;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;

class NoAccountPayH5Callback implements H5PayCallback {
    final NoAccountPayFragment.NoAccountPayWebViewClient handler;

    NoAccountPayH5Callback(NoAccountPayFragment.NoAccountPayWebViewClient handler) {
        this.handler = handler;
    }

    @Override
    public void onPayResult(a_2 aPayResult) {
        DelayedTaskRunner.post(new NoAccountPayResultRunnable(this, aPayResult));
    }
}
