/*
 * Adapts the account SDK's INetWork calls to NetFacade. GET and form POST both return the response
 * body text from executeString().data, and any exception from NetFacade goes up to the SDK.
 */
package com.ss.union.game.sdk.account.login;

import android.content.Context;

import com.bytedance.sdk.account.INetWork;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;

import java.util.Map;

/**
 * Network callback interface implementation of the bytedance account SDK.
 */
class AccountNetworkImpl implements INetWork {
   final AccountConfigImpl config;

   AccountNetworkImpl(AccountConfigImpl config) {
      this.config = config;
   }


   @Override
   public String executeGet(int timeout, String url) throws Exception {
      return NetFacade.get(url).executeString().data;
   }

   @Override
   public String executePost(int timeout, String url, Map<String, String> map) throws Exception {
      PostRequest post = NetFacade.post(url);
      // Each map entry becomes one form field; an empty map sends a POST with no fields.
      for (Map.Entry<String, String> entry : map.entrySet()) {
         post.addFormField(entry.getKey(), entry.getValue());
      }
      return post.executeString().data;
   }

   @Override
   public int checkResponseException(Context ctx, Throwable throwable) {
      // Always returns 0, whatever throwable is passed.
      return 0;
   }
}
