package app.buyout.sdk.compat;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * ContentProvider 兼容性工具类
 * 提供跨 API 版本的 ContentProvider 调用支持
 */
public class ContentProviderCompat {
    
    private static final String TAG = "ContentProviderCompat";
    
    /**
     * 调用 ContentProvider 的 call 方法
     * @param context 上下文
     * @param uri ContentProvider 的 URI
     * @param method 方法名
     * @param arg 第一个参数
     * @param extras 额外参数
     * @return 调用结果
     * @throws Exception 调用异常
     */
    public static Bundle call(Context context, Uri uri, String method, String arg, Bundle extras) throws Exception {
        ContentProviderClient client = null;
        try {
            client = acquireClientWithRetry(context, uri);
            if (client == null) {
                throw new Exception("crazyAcquireContentProvider获取不到provider");
            }
            
            // The client is acquired as unstable, so a provider process crash surfaces as an
            // exception here rather than killing this process.
            return client.call(method, arg, extras);

        }finally {
            // Runs on both the return and the throw path, so the client is always released;
            // closeClient accepts null.
            closeClient(client);
        }
    }
    
    /**
     * 获取 ContentProviderClient
     * @param context 上下文
     * @param uri ContentProvider 的 URI
     * @return ContentProviderClient 实例
     */
    private static ContentProviderClient acquireClient(Context context, Uri uri) {
        return context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * 获取 ContentProviderClient，失败时每隔 100ms 重试，最多重试 5 次
     */
    public static ContentProviderClient acquireClientWithRetry(Context context, Uri uri) {
        // Worst case is one attempt plus 5 retries 100ms apart, blocking the calling thread about
        // 500ms before returning null.
        ContentProviderClient client = acquireClient(context,uri);
        if (client == null) {
            int n = 0;
            while (client == null && n < 5) {
                // Blocking sleep; callers should not be on the main thread.
                SystemClock.sleep(100L);
                ++n;
                client = acquireClient(context,uri);
            }
        }
        return client;
    }
    
    /**
     * 关闭 ContentProviderClient（兼容不同API版本）
     * @param client ContentProviderClient 实例
     */
    public static void closeClient(ContentProviderClient client) {
        if (client != null) {
            try {
                // ContentProviderClient.close exists from API 24 (N); older releases only offer
                // release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    // Android 6.0 及以下版本使用 release 方法
                    client.release();
                }
            } catch (Exception e) {
                // 忽略关闭异常，不抛出
            }
        }
    }
}
