package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;

/**
 * The game's rewarded-ad service: the companion app shows an ad, and the reward is unlocked when it
 * is watched.
 */
public interface IVGameAdService {

    /**
     * @param rewardType a type of {@link com.ss.union.game.sdk.v.ad.error.AdRewardTypes}
     * @param rewardAmount more than 0
     */
    void showAd(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTip, IAdListener listener);
}
