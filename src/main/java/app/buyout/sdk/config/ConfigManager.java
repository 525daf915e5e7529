/*
 * Fetches the remote config for a package name and hands it to one waiting listener. requestConfig
 * sends a GET to SDK_CONFIG_URL plus the package name, and ConfigRequestCallback parses the reply
 * with parseConfig and stores it in sCachedConfig. On a reply with code 0 and data, the callback
 * calls pendingCallback and then clears it. addConfigListener answers at once when a config is
 * already cached; otherwise it stores the listener.
 */
package app.buyout.sdk.config;

import android.text.TextUtils;

import app.buyout.sdk.util.ApiUrls;
import app.buyout.sdk.util.SdkLog;

import com.ss.union.game.sdk.net.NetFacade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理器
 * 负责访问安全配置接口获取和管理配置信息
 */
public class ConfigManager {
    /** 已加载的配置 */
    static ConfigDataResponse sCachedConfig;
    static ConfigListener pendingCallback;

    /**
     * 配置监听器接口
     * 用于监听配置加载完成的情况
     */
    public interface ConfigListener {
        void onConfigLoaded(ConfigDataResponse configResponse);
    }

    /**
     * 添加配置监听器（单个）
     * 如果已经有配置，直接回调；否则保存回调等待加载
     */
    public static void addConfigListener(ConfigListener listener) {
        if (listener == null) return;
        
        // sCachedConfig is set after any delivered reply, even one with a non-zero code or no
        // data, so the listener may receive a failed response and may need to check isSuccess and
        // getData.
        if (sCachedConfig != null) {
            listener.onConfigLoaded(sCachedConfig);
        } else {
            // Only one listener is held: a second call before loading overwrites the first, which
            // is then never notified.
            pendingCallback = listener;
        }
    }


    public static void requestConfig(String pkg) {
        // pkg is appended as is after pkg_name=, and the reply is delivered to
        // ConfigRequestCallback.
        NetFacade.get(ApiUrls.SDK_CONFIG_URL + pkg)
            .enqueueJsonObject(new ConfigRequestCallback());
    }

    /**
     * 解析配置响应数据
     *
     * @param jsonObject JSON数据
     */
    static ConfigDataResponse parseConfig(JSONObject jsonObject) {
        // Returns a new object even on a parse error; fields set before the failing key stay set,
        // e.g. a missing data key leaves code and message set but data null.
        ConfigDataResponse configDataResponse = new ConfigDataResponse();
        try {
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("message");

            // 解析服务端返回数据
            configDataResponse.setCode(code);
            configDataResponse.setMessage(TextUtils.isEmpty(message) ? "" : message);
            ConfigDataResponse.DataBean dataBean = new ConfigDataResponse.DataBean();
            // getJSONObject and getString throw for missing keys, so all three data keys must be
            // present or the whole data object is dropped.
            JSONObject data = jsonObject.getJSONObject("data");
            String webUrl = data.getString("mmy_web_url");
            String configInfo = data.getString("config_info");
            String destinationUrl = data.getString("destination_url");
            webUrl = TextUtils.isEmpty(webUrl) ? "" : webUrl;
            configInfo = TextUtils.isEmpty(configInfo) ? "" : configInfo;
            destinationUrl = TextUtils.isEmpty(destinationUrl) ? "" : destinationUrl;

            dataBean.setConfigInfo(configInfo);
            dataBean.setWebUrl(webUrl);
            dataBean.setDestinationUrl(destinationUrl);
            configDataResponse.setData(dataBean);
        } catch (JSONException e) {
            SdkLog.log("JSON解析异常！" + e.getMessage());
        }
        return configDataResponse;
    }
}
