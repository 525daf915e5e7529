/*
 * Forwards each one-key login monitor event, with its name and JSON unchanged, to AppLog through
 * onEventV3.
 */
package com.ss.union.game.sdk.account.login;

import com.bytedance.sdk.account.platform.onekey.IOnekeyMonitor;
import com.ss.union.game.sdk.core.applog.AppLogManager;

import org.json.JSONObject;

/**
 * Forwards one click login monitor events to AppLog.
 */
class OneKeyMonitor implements IOnekeyMonitor {
   final AccountManager controller;

   OneKeyMonitor(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public void onEvent(String event, JSONObject jsonObject) {
      AppLogManager.getAppLog().onEventV3(event, jsonObject);
   }
}
