/*
 * Reaches an optional download component by reflection, so the SDK runs whether or not it is
 * present. Each public call resolves the component class by name, fetches its singleton through
 * getInstance and calls one method with the given arguments, logging errors instead of throwing
 * them. bindDownloadListener wraps the caller's listener in a dynamic proxy of the component's
 * status interface. parseDownloadInfo copies the component's info objects back into DownloadInfo
 * for that proxy. isAvailable caches only a successful lookup.
 */
package com.ss.union.game.sdk.download;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.common.util.reflect.ComponentLoader;
import com.ss.union.game.sdk.common.util.reflect.ComponentNotFoundException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class DownloadManager {
    /**
     * Fully qualified name passed to ComponentLoader for every lookup.
     */
    private static final String DOWNLOAD_MANAGER_CLASS = "com.ss.union.game.sdk.common.download.DownloadManager";
    /**
     * Set once the class is found and never reset; a failed lookup leaves it false, so later calls
     * retry.
     */
    private static boolean available = false;

    /**
     * Copies fields by name through reflection; a null input yields a default DownloadInfo holding
     * -1 values. The casts unbox the results, so a null or differently typed value throws, and the
     * proxy's catch reports that as a failure.
     */
    static DownloadInfo parseDownloadInfo(Object downLoadInfo) {
        if (downLoadInfo == null) {
            return new DownloadInfo();
        }
        DownloadInfo info = new DownloadInfo();
        info.downloadId = (Long) ComponentLoader.onObject(downLoadInfo).field("id").get();
        info.status = (Integer) ComponentLoader.onObject(downLoadInfo).field("status").get();
        info.totalBytes = (Long) ComponentLoader.onObject(downLoadInfo).field("totalBytes").get();
        info.currentBytes = (Long) ComponentLoader.onObject(downLoadInfo).field("currentBytes").get();
        info.fileName = (String) ComponentLoader.onObject(downLoadInfo).field("fileName").get();
        info.failStatus = (Integer) ComponentLoader.onObject(downLoadInfo).field("failStatus").get();
        info.onlyWifi = (Boolean) ComponentLoader.onObject(downLoadInfo).field("onlyWifi").get();
        return info;
    }

    /**
     * 下载模块初始化
     */
    public static void init(Context context) {
        // Only ComponentNotFoundException is caught here, while the other calls catch any
        // Throwable.
        try {
            ComponentLoader.onClass(DOWNLOAD_MANAGER_CLASS).call("getInstance")
                    .callWith("doInit", new Object[]{context});
        } catch (ComponentNotFoundException e) {
            Logger.error("No Download component is connected... exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * 监听下载状态
     *
     * @param id         监听的下载任务id
     * @param url        监听的url
     * @param appName    监听的appName
     * @param appIcon    监听的appIcon
     * @param pkgName    监听的pkgName
     * @param downlistor 下载的监听器
     */
    public static void bindDownloadListener(Context context, long id, String url, String appName,
                                            String appIcon, String pkgName, final DownloadListener downlistor) {
        try {
            // 获取接口
            Class mListener = Class.forName("com.ss.android.download.api.download.DownloadStatusChangeListener");
            // 获取Listener对应的Proxy类
            InvocationHandler handler = new DownloadListenerProxy(downlistor);
            // The proxy is defined in this class's loader, so the interface must be visible from
            // it.
            Object instance = Proxy.newProxyInstance(
                    DownloadManager.class.getClassLoader(),
                    new Class[]{mListener},
                    handler);
            // The seven arguments are passed in this order, with the proxy last in place of the
            // caller's listener.
            ComponentLoader.onClass(DOWNLOAD_MANAGER_CLASS).call("getInstance")
                    .callWith("bind", new Object[]{context, id, url, appName, appIcon, pkgName, instance});
        } catch (Throwable error) {
            Logger.error("No Download component is connected... exception: " + Log.getStackTraceString(error));
            if (downlistor != null) {
                downlistor.onDownloadFailed(null);
            }
        }
    }

    /**
     * Forwards all seven arguments unchanged to the component's download method; failures are only
     * logged, so the caller gets no signal.
     */
    public static void startDownload(Activity activity, long id, long parent, long mimetype, long depth, String url, String extension) {
        try {
            ComponentLoader.onClass(DOWNLOAD_MANAGER_CLASS).call("getInstance")
                    .callWith("download", new Object[]{activity, id, parent, mimetype, depth, url, extension});
        } catch (Throwable e) {
            Logger.error("No Download component is connected... exception: " + Log.getStackTraceString(e));
        }
    }

    public static void setAutoInstall(Context context, boolean value) {
        try {
            ComponentLoader.onClass(DOWNLOAD_MANAGER_CLASS).call("getInstance")
                    .callWith("setAutoInstall", new Object[]{context, value});
        } catch (Throwable e) {
            Logger.error("No Download component is connected... exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * For example, a first call with the component absent returns false and leaves the flag unset;
     * once a lookup succeeds, later calls return true without touching ComponentLoader.
     */
    public static boolean isAvailable() {
        if (available) {
            return true;
        }
        try {
            ComponentLoader.onClass(DOWNLOAD_MANAGER_CLASS);
            return available = true;
        } catch (ComponentNotFoundException e) {
            return false;
        }
    }
}
