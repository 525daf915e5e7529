/*
 * Declares two calls on a redemption code: inquireRedeemCode looks up a code's details and
 * confirmRedeemCode redeems it; each answers its own callback with the details or an error.
 */
package com.ss.union.game.sdk.redemptionCode;

import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

/**
 * The redemption code service a game reaches through LGAccountManager.getRedemptionService().
 */
public interface IRedemptionCodeService {
    void inquireRedeemCode(String redeemCode, LGRedemptionCodeInquireCallback callback);

    void confirmRedeemCode(String redeemCode, LGRedemptionCodeConfirmCallback callback);
}
