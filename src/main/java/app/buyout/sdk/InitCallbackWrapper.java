package app.buyout.sdk;

import android.os.Handler;

import app.buyout.sdk.core.BuyoutApi.InitCallback;

/**
 * Hands an init result to the game's callback on the handler's thread (the main thread).
 */
final class InitCallbackWrapper implements InitCallback {
    private final InitCallback callback;
    private final Handler handler;

    InitCallbackWrapper(InitCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onResult(final int code, final String msg) {
        // A null game callback drops the result, and nothing is posted.
        if (callback == null) {
            return;
        }
        // Posting moves the call onto the handler's thread, whatever thread delivered the result,
        // so the game may touch its UI in it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg);
            }
        });
    }
}
