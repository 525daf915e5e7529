package com.ss.union.game.sdk.internal.debug.detection.automatic.callback;

/**
 * The answer of a detection tool's load: the data, or an error code and message.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    /**
     * Called instead of onSuccess; DetectionManagerImpl sends -1 when no check was recorded.
     */
    void onError(int code, String message);
}
