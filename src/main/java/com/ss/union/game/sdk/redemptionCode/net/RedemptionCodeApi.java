/*
 * Sends redemption-code inquire and confirm requests and checks the signature on their replies.
 * Both requests post the same five parameters (app id, package name, account token, open id and
 * the code) to separate endpoints. Each hands the JSON reply to a handler, which calls verifySign.
 * verifySign rebuilds a canonical string from the reply's nested "code" object and signs it with a
 * key derived from the account token read at that moment. It then compares the result with the
 * server's "sign" field.
 */
package com.ss.union.game.sdk.redemptionCode.net;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.core.util.SignUtils;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedemptionCodeApi {

  /**
   * Expects the shape {"data":{"code":{...},"sign":...}}. A missing "data" or "code" object causes
   * a null dereference, which the catch absorbs, so the result stays false. Missing numbers read
   * as 0 and missing strings as "".
   */
  static boolean verifySign(final JSONObject data) {
    boolean result = false;
    try {
      JSONObject dataJSON = data.optJSONObject("data");
      JSONObject code = dataJSON.optJSONObject("code");
      String codeStr = code.optString("code");
      long redemptionPackageId = code.optLong("redemption_package_id");
      String redemptionPackageName = code.optString("redemption_package_name");
      JSONArray toolsJSON = code.optJSONArray("tools");
      String tools = buildToolsParam(toolsJSON);
      long startedAt = code.optLong("started_at");
      long expiredAt = code.optLong("expired_at");
      long timestamp = code.optLong("timestamp");
      String sign = dataJSON.optString("sign");
      String signLocal =
          buildSign(AccountManager.getToken(), codeStr, expiredAt, redemptionPackageId,
              redemptionPackageName, startedAt, timestamp, tools);

      Logger.log("兑换码", "本地sign是：" + signLocal + ",服务端sign是：" + sign);

      // Both sides are lowercased, so the letter case of either signature string does not affect
      // the match.
      result = TextUtils.equals(sign.toLowerCase(), signLocal.toLowerCase());
    } catch (Throwable ignored) {
    }

    return result;
  }

  /**
   * Parameter values are read when the call is made. The reply is handled by InquireHandler.
   */
  public static void inquire(final String code, final LGRedemptionCodeInquireCallback callback) {
    NetFacade.post(RedemptionUrls.GET_CODE_PATH)
        .addParam("app_id", AppIdManager.getAppId())
        .addParam("package", AppInfo.getPackageName())
        .addParam("token", AccountManager.getToken())
        .addParam("open_id", AccountManager.getOpenId())
        .addParam("code", code)
        .enqueueJsonObjectForced(new InquireHandler(callback));
  }

  public static void confirm(String code, final LGRedemptionCodeConfirmCallback callback) {
    NetFacade.post(RedemptionUrls.ACK_PATH)
        .addParam("app_id", AppIdManager.getAppId())
        .addParam("package", AppInfo.getPackageName())
        .addParam("token", AccountManager.getToken())
        .addParam("open_id", AccountManager.getOpenId())
        .addParam("code", code)
        .enqueueJsonObjectForced(new ConfirmHandler(callback));
  }

  /**
   * Fields are joined as key=value pairs with "&", in alphabetical key order, and each value is
   * URL-encoded. For example, code "AB 1" with expired_at 100 starts
   * "code=AB%201&expired_at=100&...". Any absent numeric field contributes "0".
   */
  private static String buildSign(String token, String code, long expiredAt,
      long redemptionPackageId, String redemptionPackageName, long startedAt, long timestamp,
      String tools) {
    Logger.log("兑换码", "tools是： " + tools);
    StringBuilder contentBuilder = new StringBuilder();
    contentBuilder.append("code").append("=").append(urlEncode(code)).append("&");
    contentBuilder.append("expired_at").append("=").append(urlEncode(expiredAt + "")).append("&");
    contentBuilder.append("redemption_package_id")
        .append("=")
        .append(urlEncode(redemptionPackageId + ""))
        .append("&");
    contentBuilder.append("redemption_package_name")
        .append("=")
        .append(urlEncode(redemptionPackageName + ""))
        .append("&");
    contentBuilder.append("started_at")
        .append("=")
        .append(urlEncode(startedAt + ""))
        .append("&");
    contentBuilder.append("timestamp").append("=").append(urlEncode(timestamp + "")).append("&");
    // The tools string was already encoded by buildToolsParam and is encoded again here. So its
    // "=", "&", "," and "%" appear as %3D, %26, %2C and %25.
    contentBuilder.append("tools").append("=").append(urlEncode(tools + ""));
    // The key is the token followed by a fixed suffix. A null token becomes the text "null" in the
    // key.
    String key = token + "light__game__sdk";

    Logger.log("兑换码", "content是： " + contentBuilder.toString());

    // If signing throws, the empty string is returned.
    try {
      return SignUtils.sign(key.getBytes(), contentBuilder.toString().getBytes());
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Each tool becomes "count=..&key=..&name=..", and tools are separated by commas. The last comma
   * is removed. For example, two tools give "count=2&key=k1&name=a,count=1&key=k2&name=b". A null
   * array gives "". A non-object element throws, and verifySign turns that into false.
   */
  private static String buildToolsParam(JSONArray tools) {
    if (tools == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < tools.length(); i++) {
      JSONObject tool = tools.optJSONObject(i);
      String name = tool.optString("name", "");
      String key = tool.optString("key", "");
      long count = tool.optLong("count", 0);
      builder.append("count").append("=").append(urlEncode(count + "")).append("&");
      builder.append("key").append("=").append(urlEncode(key + "")).append("&");
      builder.append("name").append("=").append(urlEncode(name + "")).append(",");
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    return builder.toString();
  }

  /**
   * Null or empty input returns "". Uri.encode escapes everything except letters, digits and a few
   * unreserved marks, and the raw value is kept if it throws.
   */
  private static String urlEncode(final String value) {
    if (TextUtils.isEmpty(value)) {
      return "";
    }

    String result = value;
    try {
      result = Uri.encode(value);
    } catch (Throwable ignored) {
    }
    return result;
  }
}
