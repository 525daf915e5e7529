package com.ss.union.game.sdk.feedback.api;

/**
 * Result of a feedback request. The request handlers report failures as onFail and the checks in
 * FeedbackApi as onError; both reach onFailure.
 */
public interface FeedbackCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);

    /**
     * Both defaults forward, so an implementer only needs to override onFailure.
     */
    default void onFail(int code, String message) {
        onFailure(code, message);
    }

    default void onError(int code, String message) {
        onFailure(code, message);
    }
}
