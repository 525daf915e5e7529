// Stands in for the login platform framework of the account SDK and its carrier one-key login service (the
// SDKs are not served by a registry). init registers the one-key service; getService hands it out (null
// before init). The carrier is read from the SIM's operator code. The masked number and the login ticket
// come only from the carrier's gateway over mobile data, which is not here: each query answers an error
// object (no SIM card, or the gateway cannot be reached), on the main thread, and tells the monitor.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.account.platform.OnekeyLoginAdapter;
import com.bytedance.sdk.account.platform.api.IOnekeyLoginService;
import com.bytedance.sdk.account.platform.onekey.IOnekeyMonitor;
import com.bytedance.sdk.account.platform.onekey.PhoneInfoListener;

import org.json.JSONObject;

public final class AuthorizeFramework {
    /** No SIM card is ready. */
    public static final String ERROR_NO_SIM = "1001";
    /** The carrier's gateway cannot be reached. */
    public static final String ERROR_NO_GATEWAY = "1002";

    private static volatile IOnekeyLoginService onekeyService;

    private AuthorizeFramework() {
    }

    public static void init(Context context, IOnekeyMonitor monitor) {
        onekeyService = new OnekeyService(context.getApplicationContext(), monitor);
    }

    public static <T> T getService(Class<T> type) {
        return type == IOnekeyLoginService.class ? type.cast(onekeyService) : null;
    }

    private static final class OnekeyService implements IOnekeyLoginService {
        private final Context context;
        private final IOnekeyMonitor monitor;
        /** Bumped by cancel; an answer of an older call is dropped. */
        private volatile int generation;

        OnekeyService(Context context, IOnekeyMonitor monitor) {
            this.context = context;
            this.monitor = monitor;
        }

        @Override
        public void getPhoneInfo(final PhoneInfoListener listener) {
            final AuthorizeErrorResponse error = query("onekey_get_phone_info");
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }

        @Override
        public void getAuthToken(final OnekeyLoginAdapter adapter) {
            final AuthorizeErrorResponse error = query("onekey_get_auth_token");
            answer(new Runnable() {
                @Override
                public void run() {
                    adapter.onLoginError(error);
                }
            });
        }

        @Override
        public void cancel() {
            generation++;
        }

        @Override
        public String getCarrier() {
            String op = telephony() == null ? null : telephony().getSimOperator();
            if (op == null) {
                return "";
            }
            switch (op) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "mobile";
                case "46001":
                case "46006":
                case "46009":
                    return "unicom";
                case "46003":
                case "46005":
                case "46011":
                    return "telecom";
                default:
                    return "";
            }
        }

        private TelephonyManager telephony() {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        /** The answer a carrier query gets here, told to the monitor. */
        private AuthorizeErrorResponse query(String event) {
            TelephonyManager tm = telephony();
            AuthorizeErrorResponse error = tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY
                    ? new AuthorizeErrorResponse(ERROR_NO_SIM, "未检测到SIM卡")
                    : new AuthorizeErrorResponse(ERROR_NO_GATEWAY, "无法连接运营商网关");
            if (monitor != null) {
                JSONObject params = new JSONObject();
                try {
                    params.put("status", "fail");
                    params.put("carrier", getCarrier());
                    params.put("error_code", error.platformErrorCode);
                    params.put("error_msg", error.platformErrorMsg);
                } catch (Exception ignored) {
                }
                monitor.onEvent(event, params);
            }
            return error;
        }

        private void answer(final Runnable result) {
            final int call = generation;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (call == generation) {
                        result.run();
                    }
                }
            });
        }
    }
}
