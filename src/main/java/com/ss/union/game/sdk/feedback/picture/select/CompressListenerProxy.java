/*
 * Wraps a possibly null OnCompressListener so the compression library always gets a non-null
 * listener. Each of the three callbacks is forwarded only when a listener was supplied, and is
 * otherwise ignored.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import com.ss.union.game.sdk.core.luban.OnCompressListener;

import java.io.File;

/**
 * Describe: 代理压缩结果监听
 */
class CompressListenerProxy implements OnCompressListener {

    /**
     * May be null; every callback checks for it before forwarding.
     */
    final OnCompressListener listener;

    CompressListenerProxy(OnCompressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(File file) {
        if (listener != null) {
            listener.onSuccess(file);
        }
    }
}
