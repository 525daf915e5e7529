// Stands in for the carrier one-key login SDK's monitor hook (the SDK is not served by a registry): it is
// told of each one-key call's result.
package com.bytedance.sdk.account.platform.onekey;

import org.json.JSONObject;

public interface IOnekeyMonitor {
    void onEvent(String event, JSONObject params);
}
