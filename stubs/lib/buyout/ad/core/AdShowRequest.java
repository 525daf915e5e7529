/*
 * Stand-in for the ad platform's request for a rewarded ad: the reward it unlocks and the ad's style,
 * as the buyout SDK's ad slot carries them to the companion app.
 */
package lib.buyout.ad.core;

import app.buyout.sdk.AdSlot;

public class AdShowRequest extends AdSlot {

    public AdShowRequest(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTip) {
        super(rewardType, rewardName, rewardAmount, adStyle, rewardTip);
    }
}
