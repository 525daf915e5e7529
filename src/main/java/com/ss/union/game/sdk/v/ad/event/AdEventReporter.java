/*
 * Builds string-keyed parameter maps for ad analytics events and sends each one through
 * ReportManager.reportMap under a fixed event name. Most events carry an is_in_v flag read from
 * DanJuanEnv.isInVirtualMachine(). When that flag is false, the unlock and request events also
 * send a matching fallback-ads event, so outside the virtual machine one call produces two
 * reports. Numbers and booleans become strings by concatenation with an empty string.
 */
package com.ss.union.game.sdk.v.ad.event;

import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {

  public static void reportUnlockReward(
      String rewardType,
      String rewardName,
      int rewardAmount,
      int adStyle,
      String rewardTip,
      boolean adShowSuccess,
      String adShowError) {
    // The flag is read once and reused, so the is_in_v value and the decision to send the fallback
    // event always agree.
    boolean inVm = DanJuanEnv.isInVirtualMachine();
    Map<String, String> params = new HashMap<>();
    params.put("reward_type", rewardType);
    params.put("reward_name", rewardName);
    params.put("reward_amount", rewardAmount + "");
    params.put("reward_ad_style", adStyle + "");
    params.put("reward_tip", rewardTip);
    // On failure the error text replaces the status. For example, success false with error 402_x
    // gives ads_show 402_x and ads_reward false, in lower case, unlike the TRUE/FALSE of the
    // fallback event.
    params.put("ads_show", adShowSuccess ? "success" : adShowError);
    params.put("ads_reward", adShowSuccess + "");
    params.put("is_in_v", inVm + "");
    ReportManager.reportMap("vapp_sdk_unlock", params);
    if (!inVm) {
      reportFallbackAdBack(adShowSuccess, adShowError);
    }
  }

  public static void reportAdFail(String click) {
    Map<String, String> params = new HashMap<>();
    // 值为 retry 或者 close，用户点击重试或者关闭按钮分别上报
    params.put("adfail_click", click);
    params.put("is_in_v", DanJuanEnv.isInVirtualMachine() + "");
    ReportManager.reportMap("mmy_sdk_adfail", params);
  }

  public static void reportFallbackAdsShow() {
    ReportManager.reportMap("mmy_sdk_fallbackAds_show_ads", new HashMap<>());
  }

  public static void reportGiveUpReward(String click) {
    // 值为 nextad 或者 giveup，用户选择重新拉取广告或者放弃获取奖励分别上报
    Map<String, String> params = new HashMap<>();
    params.put("giveupreward_click", click);
    params.put("is_in_v", DanJuanEnv.isInVirtualMachine() + "");
    ReportManager.reportMap("mmy_sdk_giveupreward", params);
  }

  public static void reportAdRequest() {
    boolean inVm = DanJuanEnv.isInVirtualMachine();
    Map<String, String> params = new HashMap<>();
    params.put("is_in_v", inVm + "");
    ReportManager.reportMap("vapp_sdk_ad_request", params);
    if (!inVm) {
      reportFallbackAdsShow();
    }
  }

  public static void reportFallbackAdBack(boolean adsShowSuccess, String adShowError) {
    Map<String, String> params = new HashMap<>();
    params.put("ads_show", adsShowSuccess ? "success" : adShowError);
    params.put("ads_reward", adsShowSuccess ? "TRUE" : "FALSE");
    ReportManager.reportMap("mmy_sdk_fallbackAds_ad_back_to_game", params);
  }
}
