// Stands in for the carrier one-key login SDK's service interface (the SDK is not served by a registry).
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.OnekeyLoginAdapter;
import com.bytedance.sdk.account.platform.onekey.PhoneInfoListener;

public interface IOnekeyLoginService {
    /** Asks the SIM's carrier for the masked number. */
    void getPhoneInfo(PhoneInfoListener listener);

    /** Asks the carrier for a login ticket of the SIM's number and logs in with it. */
    void getAuthToken(OnekeyLoginAdapter adapter);

    /** Drops the results of pending calls. */
    void cancel();

    /** "mobile", "unicom" or "telecom" from the SIM's operator, "" when none of them. */
    String getCarrier();
}
