/*
 * Returns the single NoAccountPayService, so all callers share its call-rate state.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.pay.callback.IPayNoAccountService;

public class PayNoAccountManager {
    public static IPayNoAccountService getPayNoAccountService() {
        return NoAccountPayService.INSTANCE;
    }
}
