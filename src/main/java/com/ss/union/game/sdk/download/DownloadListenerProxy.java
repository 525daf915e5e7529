/*
 * Turns calls on a runtime proxy of an external download-status interface into DownloadListener
 * calls. DownloadManager.bindDownloadListener builds the proxy with this handler. Each call is
 * matched by method name, its raw info argument is converted by DownloadManager.parseDownloadInfo,
 * and the wrapped listener is called when it is non-null. Object methods are answered from the
 * proxy's own identity, so the proxy can be logged, hashed and compared. An unmatched call or any
 * thrown error ends in onDownloadFailed(null) and a log entry, and null is returned.
 */
package com.ss.union.game.sdk.download;

import android.util.Log;

import com.ss.union.game.sdk.common.util.log.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class DownloadListenerProxy implements InvocationHandler {
    /**
     * May be null; every forwarding branch and the catch block check it before use.
     */
    final DownloadListener listener;

    DownloadListenerProxy(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            if (method.getName().equals("toString")) {
                // Built from the proxy's class and identity hash, so toString never reaches the
                // listener.
                return proxy.getClass() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (method.getName().equals("equals") && method.getParameterTypes()[0] == Object.class) {
                // Identity comparison, consistent with the identity hash returned above.
                return proxy == args[0];
            } else if (method.getName().equals("onIdle")) {
                if (listener != null) {
                    listener.onIdle();
                }
                return null;
            } else if (method.getName().equals("onDownloadStart")) {
                // The two arguments are required but dropped, since onDownloadStart takes none;
                // any other count falls through to the exception below.
                if (args != null && args.length == 2) {
                    if (listener != null) {
                        listener.onDownloadStart();
                    }
                    return null;
                }
            } else if (method.getName().equals("onDownloadActive")) {
                // Unlike the neighbouring branches, a wrong argument count here returns null
                // without reporting a failure.
                if (listener != null) {
                    if (args != null && args.length == 2) {
                        // The (int) cast unboxes an Integer; any other boxed type throws
                        // ClassCastException, which the catch turns into onDownloadFailed(null).
                        listener.onDownloadActive(DownloadManager.parseDownloadInfo(args[0]), (int) args[1]);
                    }
                }
                return null;
            } else if (method.getName().equals("onDownloadPaused")) {
                if (args != null && args.length == 2) {
                    if (listener != null) {
                        listener.onDownloadPaused(DownloadManager.parseDownloadInfo(args[0]), (int) args[1]);
                    }
                    return null;
                }
            } else if (method.getName().equals("onDownloadFailed")) {
                if (args != null && args.length == 1) {
                    if (listener != null) {
                        listener.onDownloadFailed(DownloadManager.parseDownloadInfo(args[0]));
                    }
                    return null;
                }
            } else if (method.getName().equals("onInstalled")) {
                if (args != null && args.length == 1) {
                    if (listener != null) {
                        listener.onInstalled(DownloadManager.parseDownloadInfo(args[0]));
                    }
                    return null;
                }
            } else if (method.getName().equals("onDownloadFinished")) {
                if (args != null && args.length == 1) {
                    if (listener != null) {
                        listener.onDownloadFinished(DownloadManager.parseDownloadInfo(args[0]));
                    }
                    return null;
                }
            }
            // Reached for unknown method names or unexpected argument counts; the catch below
            // converts it into a failure report.
            throw new IllegalStateException("Method not implemented: " + method);
        } catch (Throwable throwable) {
            if (listener != null) {
                // Failure is reported with null info rather than a parsed DownloadInfo.
                listener.onDownloadFailed(null);
            }
            Logger.error("invoke method error" + method.getName() + " exception: " + Log.getStackTraceString(throwable));

            // A null return suits void and object methods; a proxied method with a primitive
            // return type would get a NullPointerException from the proxy machinery.
            return null;
        }
    }
}
