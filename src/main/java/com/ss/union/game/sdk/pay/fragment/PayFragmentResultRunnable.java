/*
 * Deferred task holding one pay result; when run, it hands that result and the fragment from
 * outer.handler to PayFragment.dispatchAlipayResult.
 */
package com.ss.union.game.sdk.pay.fragment;

import com.alipay.sdk.j.a_2;

class PayFragmentResultRunnable implements Runnable {
    final PayFragmentH5Callback outer;
    final a_2 result;

    PayFragmentResultRunnable(PayFragmentH5Callback outer, a_2 result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        PayFragment.dispatchAlipayResult(outer.handler.fragment, result);
    }
}
