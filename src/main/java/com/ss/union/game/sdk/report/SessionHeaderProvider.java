/*
 * Keeps one shared JSONObject of header fields for report payloads. load fills the app and device
 * fields and then marks the header ready. The setters add ids and user state as they become known,
 * each going through put, which drops null or empty strings. getHeader hands out a copy made under
 * the same lock that every writer holds, so a copy never sees a half-done update.
 */
package com.ss.union.game.sdk.report;

import android.os.Build;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.d.c.config.SdkVersion;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 上报请求的公共 header：应用与设备信息（load 时读取）加上运行中得到的 app_id、did、iid、用户与实名状态。
 */
public class SessionHeaderProvider
{
    private static final SessionHeaderProvider instance = new SessionHeaderProvider();

    /**
     * Guarded by the instance lock; every read and write goes through a synchronized method.
     */
    private final JSONObject header = new JSONObject();
    /**
     * volatile so isReady can be read without the lock. It is set only after all of load's fields
     * are written.
     */
    private volatile boolean ready;

    public static SessionHeaderProvider getInstance()
    {
        return instance;
    }

    public boolean isReady()
    {
        return ready;
    }

    /**
     * Reads the app and device fields; the ids and user fields set before are kept.
     */
    public synchronized void load()
    {
        put("os", "Android");
        put("os_version", AppInfo.getOsVersion());
        put("os_api", AppInfo.getOsApi());
        put("device_brand", AppInfo.getDeviceBrand());
        put("device_model", AppInfo.getDeviceModel());
        // The first supported ABI is the device's preferred one. An empty string here makes put
        // remove the field.
        put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        put("package", AppInfo.getPackageName());
        put("app_version", AppInfo.getVersionName());
        put("version_code", AppInfo.getVersionCode());
        put("sdk_version", SdkVersion.SDK_VERSION_CODE);
        put("sdk_version_name", SdkVersion.SDK_VERSION_NAME);
        ready = true;
    }

    /**
     * A copy, so later changes do not reach a payload already built.
     */
    public synchronized JSONObject getHeader()
    {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = header.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            try
            {
                // A key whose copy fails is left out of the copy rather than failing the whole
                // header.
                copy.put(key, header.opt(key));
            }
            catch (Exception ignored)
            {
            }
        }
        return copy;
    }

    public synchronized void recordAppId(String appId)
    {
        put("app_id", appId);
    }

    public synchronized void setDid(String did)
    {
        put("device_id", did);
    }

    /**
     * The did alone changed; the same field as setDid.
     */
    public void updateDid(String did)
    {
        // Not synchronized itself; the lock is taken inside setDid.
        setDid(did);
    }

    public synchronized void setIid(String iid)
    {
        put("install_id", iid);
    }

    public synchronized void setUser(String openId, String loginType, boolean isAdult)
    {
        put("open_id", openId);
        put("login_type", loginType);
        // A boolean is never removed by put, so is_adult is always written, even when openId is
        // null and open_id is removed.
        put("is_adult", isAdult);
    }

    public synchronized void setRealNameStatus(boolean isAdult)
    {
        // Writes the same key as setUser, so whichever runs last wins.
        put("is_adult", isAdult);
    }

    /**
     * An empty string or null removes the field.
     */
    private void put(String key, Object value)
    {
        try
        {
            // Only strings are checked for emptiness. Numbers and booleans are always stored.
            if (value == null || (value instanceof String && TextUtils.isEmpty((String) value)))
            {
                header.remove(key);
            }
            else
            {
                header.put(key, value);
            }
        }
        catch (Exception e)
        {
            // On failure the old value for the key stays in the header.
            ReportLogger.warn("header 设置失败: " + key, e);
        }
    }
}
