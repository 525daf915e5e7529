/*
 * Stand-in for the analytics / device-registration SDK (com.bytedance.applog.AppLog), which is not
 * available. Written from its callers (core/applog/AppLogManager, AppLogHeaderHelper,
 * AppLogInitializer, ReportInfoFactory, AuthLoginRequest). Registration makes the device id and
 * install id on this device (random numbers kept in shared preferences "applog_stats") instead of
 * asking the analytics server, then tells the listeners on the main thread. Events, header fields
 * and the user id are kept and logged, not uploaded; it has no A/B experiments, so its A/B config
 * is empty.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    /** Told once the ids are known, and again whenever they change. */
    public interface IdsListener {
        void onIdsLoaded(String did, String iid, JSONObject abConfig);
    }

    private static final String TAG = "AppLog";
    private static final String SP_NAME = "applog_stats";
    private static final int MAX_EVENTS = 1000;

    private static final AppLog INSTANCE = new AppLog();
    private static final List<IdsListener> LISTENERS = new CopyOnWriteArrayList<IdsListener>();
    private static final Map<String, Object> HEADER = new HashMap<String, Object>();
    private static final List<JSONObject> EVENTS = new ArrayList<JSONObject>();

    private static volatile String did = "";
    private static volatile String iid = "";
    private static volatile String aid;
    private static volatile String channel;
    private static volatile String userUniqueId;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the device for aid on a background thread; start false only stores the settings.
     */
    public static void init(final Context context, String appAid, String appChannel, boolean start) {
        aid = appAid;
        channel = appChannel;
        if (!start) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                register(app);
            }
        }, "applog-register").start();
    }

    private static void register(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String storedDid = sp.getString("device_id", null);
        String storedIid = sp.getString("install_id_" + aid, null);
        if (storedDid == null || storedIid == null) {
            SecureRandom random = new SecureRandom();
            if (storedDid == null) {
                storedDid = String.valueOf(1000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 9000000000000000L);
            }
            storedIid = String.valueOf(1000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 9000000000000000L);
            sp.edit().putString("device_id", storedDid).putString("install_id_" + aid, storedIid).apply();
        }
        did = storedDid;
        iid = storedIid;
        Log.d(TAG, "registered aid=" + aid + " channel=" + channel + " did=" + did + " iid=" + iid);
        final String d = did;
        final String i = iid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IdsListener listener : LISTENERS) {
                    listener.onIdsLoaded(d, i, new JSONObject());
                }
            }
        });
    }

    public static void addIdsListener(IdsListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static synchronized void setHeaderInfo(String key, Object value) {
        if (value == null) {
            HEADER.remove(key);
        } else {
            HEADER.put(key, value);
        }
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : params);
            record.put("user_unique_id", userUniqueId);
            synchronized (AppLog.class) {
                record.put("header", new JSONObject(HEADER));
                if (EVENTS.size() >= MAX_EVENTS) {
                    EVENTS.remove(0);
                }
                EVENTS.add(record);
            }
        } catch (Exception e) {
            Log.w(TAG, "onEventV3 " + event, e);
            return;
        }
        Log.d(TAG, record.toString());
    }
}
