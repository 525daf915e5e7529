package com.ss.union.game.sdk.v.ad.callback;

/**
 * The outcome of a rewarded-ad unlock: the reward the game asked for, or an error code
 * ({@link com.ss.union.game.sdk.v.ad.error.AdErrorCodes}) and its message.
 */
public interface IAdListener {

    void onError(int code, String msg);

    /**
     * The reward arguments come in the same order as the parameters of IVGameAdService.showAd.
     */
    void onSuccess(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTip);
}
