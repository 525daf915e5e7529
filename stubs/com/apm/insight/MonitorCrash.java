/*
 * Stand-in for the APM crash-monitoring SDK (com.apm.insight.MonitorCrash), which is not available.
 * Written from its one caller, crash/CrashMonitor. Each reporter keeps its tags and channel, writes
 * every custom error and uncaught crash as one JSON line to files/apm_insight/<appId>.log and logs
 * it; an SDK reporter (initSDK) takes only crashes whose stack names its package. No upload.
 */
package com.apm.insight;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorCrash {

    private static final List<MonitorCrash> MONITORS = new CopyOnWriteArrayList<MonitorCrash>();
    private static boolean handlerInstalled;

    private final Context context;
    private final String appId;
    private final String version;
    private final String packageFilter;
    private final Map<String, String> tags = new HashMap<String, String>();
    private final Config config = new Config();

    private MonitorCrash(Context context, String appId, String version, String packageFilter) {
        this.context = context;
        this.appId = appId;
        this.version = version;
        this.packageFilter = packageFilter;
        MONITORS.add(this);
        installHandler();
    }

    public static MonitorCrash init(Context context, String appId, long versionCode, String versionName) {
        return new MonitorCrash(context, appId, versionName + "(" + versionCode + ")", null);
    }

    public static MonitorCrash initSDK(Context context, String appId, int aid, String version, String pkg) {
        MonitorCrash monitor = new MonitorCrash(context, appId, version, pkg);
        monitor.addTags("aid", String.valueOf(aid));
        return monitor;
    }

    public Config config() {
        return config;
    }

    public synchronized MonitorCrash addTags(String key, String value) {
        if (key != null) {
            tags.put(key, value);
        }
        return this;
    }

    public void reportCustomErr(String eventType, String logType, Throwable throwable) {
        write("custom_error", eventType, logType, throwable);
    }

    private synchronized void write(String kind, String eventType, String logType, Throwable throwable) {
        try {
            JSONObject line = new JSONObject();
            line.put("kind", kind);
            line.put("app_id", appId);
            line.put("version", version);
            line.put("channel", config.channel);
            line.put("event_type", eventType);
            line.put("log_type", logType);
            line.put("stack", Log.getStackTraceString(throwable));
            line.put("tags", new JSONObject(tags));
            line.put("time", System.currentTimeMillis());
            Log.e("MonitorCrash", line.toString());
            File dir = new File(context.getFilesDir(), "apm_insight");
            if (dir.isDirectory() || dir.mkdirs()) {
                FileOutputStream out = new FileOutputStream(new File(dir, appId + ".log"), true);
                out.write((line.toString() + "\n").getBytes("UTF-8"));
                out.close();
            }
        } catch (Exception e) {
            Log.w("MonitorCrash", "write failed", e);
        }
    }

    private static synchronized void installHandler() {
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler chained = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                String stack = Log.getStackTraceString(e);
                for (MonitorCrash monitor : MONITORS) {
                    if (monitor.packageFilter == null || stack.contains(monitor.packageFilter)) {
                        monitor.write("java_crash", t.getName(), "crash", e);
                    }
                }
                if (chained != null) {
                    chained.uncaughtException(t, e);
                }
            }
        });
    }

    public static class Config {
        private String channel;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
