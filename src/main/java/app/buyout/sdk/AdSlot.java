package app.buyout.sdk;

import android.os.Bundle;

/**
 * The rewarded ad a game asks the companion app to show: the reward it unlocks and how the ad
 * looks.
 */
public class AdSlot {
    private final int rewardType;
    private final String rewardName;
    private final int rewardAmount;
    private final int adStyle;
    private final String rewardTip;

    protected AdSlot(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTip) {
        this.rewardType = rewardType;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.adStyle = adStyle;
        this.rewardTip = rewardTip;
    }

    /**
     * These keys go to the provider as the "show_ad" extras. A null rewardName or rewardTip is put
     * into the bundle as null.
     */
    final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("reward_type", rewardType);
        bundle.putString("reward_name", rewardName);
        bundle.putInt("reward_amount", rewardAmount);
        bundle.putInt("ad_style", adStyle);
        bundle.putString("reward_tip", rewardTip);
        return bundle;
    }
}
