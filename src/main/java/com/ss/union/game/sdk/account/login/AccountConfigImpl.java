/*
 * Supplies the account SDK's TTAccountConfig: the application context comes from SdkContextHolder,
 * the host from HostConfig, and network calls go through an AccountNetworkImpl bound to this
 * config. Secure captcha is switched on, multi-login off, and no monitor is given.
 */
package com.ss.union.game.sdk.account.login;

import android.content.Context;

import com.bytedance.sdk.account.IMonitor;
import com.bytedance.sdk.account.INetWork;
import com.ss.android.TTAccountConfig;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.d.c.config.HostConfig;

/**
 * The configuration class of bytedance account SDK.
 * <p>
 * For details, see the documentation of the bytedance account SDK
 */
class AccountConfigImpl implements TTAccountConfig {
   final AccountManager controller;

   AccountConfigImpl(AccountManager controller) {
      this.controller = controller;
   }

   @Override
   public Context getApplicationContext() {
      return SdkContextHolder.getContext();
   }

   @Override
   public INetWork getNetwork() {
      // Each call builds a new adapter that points back to this config.
      return new AccountNetworkImpl(this);
   }

   @Override
   public String host() {
      return HostConfig.getHost();
   }

   @Override
   public IMonitor getMonitor() {
      return null;
   }

   @Override
   public boolean isSecureCaptchaEnabled() {
      return true;
   }

   @Override
   public boolean isSupportMultiLogin() {
      return false;
   }
}
