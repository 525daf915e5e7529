// Stands in for the account SDK's configuration interface (the SDK is not served by a registry): what the
// game hands to BDAccountDelegate.init, the context, the network adapter the SDK's passport calls go through
// and the passport host.
package com.ss.android;

import android.content.Context;

import com.bytedance.sdk.account.IMonitor;
import com.bytedance.sdk.account.INetWork;

public interface TTAccountConfig {
    Context getApplicationContext();

    INetWork getNetwork();

    /** The passport host; the URL base follows HostConfig.baseUrl("https://" + host()). */
    String host();

    IMonitor getMonitor();

    boolean isSecureCaptchaEnabled();

    boolean isSupportMultiLogin();
}
