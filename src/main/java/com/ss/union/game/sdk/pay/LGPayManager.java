/*
 * Entry point returning the shared PayServiceImpl instance as the pay service.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.pay.callback.ILGPayService;

public class LGPayManager {
    public static ILGPayService getPayService() {
        return PayServiceImpl.INSTANCE;
    }

}
