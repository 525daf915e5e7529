/*
 * Stand-in for the H5 pay SDK's PayTask (com.alipay.sdk): there is no billing service here. It keeps
 * the URLs it is handed and, by default, takes none of them and never answers, so nothing is paid.
 * Only a test's own call to setNextResult makes it take the next URL and answer it with the given
 * result code ("9000" paid, "6001" cancelled by the user, anything else failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.j.a_2;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
    private static final List<String> urls = new ArrayList<>();
    private static String nextCode;

    public PayTask(Activity activity) {
    }

    /**
     * True when the URL is taken; the result then arrives on another thread, as the SDK's does.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        final String code;
        synchronized (PayTask.class) {
            urls.add(url);
            code = nextCode;
            nextCode = null;
        }
        if (code == null || callback == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(new a_2(code));
            }
        }).start();
        return true;
    }

    /** Test set-up: the next URL is taken and answered with this result code. */
    public static synchronized void setNextResult(String code) {
        nextCode = code;
    }

    /** The URLs handed over so far, in order. */
    public static synchronized List<String> handedUrls() {
        return new ArrayList<>(urls);
    }
}
