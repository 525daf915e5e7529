/*
 * Deferred task that carries one pay result and, when run, passes it with the fragment reached
 * through outer.handler.fragment to NoAccountPayFragment.dispatchAlipayResult.
 */
package com.ss.union.game.sdk.pay.fragment;

import com.alipay.sdk.j.a_2;

class NoAccountPayResultRunnable implements Runnable {
    final NoAccountPayH5Callback outer;
    final a_2 result;

    NoAccountPayResultRunnable(NoAccountPayH5Callback outer, a_2 result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        NoAccountPayFragment.dispatchAlipayResult(outer.handler.fragment, result);
    }
}
