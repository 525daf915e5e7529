/*
 * Runs when AppLog reports it is ready. It sets up the TikTok open SDK with the app id from
 * AppIdManager and records PASS or FAIL in the detection manager. Any exception during that setup
 * is caught, logged and recorded, so the remaining steps still run: the controller first sets up
 * the login platforms and then tries auto login.
 */
package com.ss.union.game.sdk.account.login;

import android.util.Log;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.TikTokOpenConfig;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.applog.AppLogReadyListener;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.module.debug.service.detection.DetectionServices;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;

/**
 * Callback after TikTok initialization.
 */
class TikTokInitCallback implements AppLogReadyListener {
   final AccountManager controller;

   TikTokInitCallback(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onReady(String token, String category) {
      try {
         TikTokOpenConfig ttc = new TikTokOpenConfig(AppIdManager.getDyAppId());
         TikTokOpenApiFactory.init(ttc);
         DetectionServices.getDetectionManager().addResult(DetectionResult.Category.INIT, "初始化抖音SDK", DetectionResult.Status.PASS);
      } catch (Exception e) {
         Logger.logWithTag("fun_account 帐号", "TikTok init error : " + Log.getStackTraceString(e));
         DetectionServices.getDetectionManager().addResult(DetectionResult.Category.INIT, "初始化抖音SDK", DetectionResult.Status.FAIL);
      }
      // Placed after the try/catch, so both calls run even when the SDK setup threw.
      controller.initLoginPlatforms();
      controller.tryAutoLogin();
   }
}
