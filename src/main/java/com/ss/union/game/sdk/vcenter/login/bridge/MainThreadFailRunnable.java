/*
 * Runnable that hands a login failure to the delegate of a MainThreadLoginListener, so that onFail
 * runs on whichever thread runs this task.
 */
package com.ss.union.game.sdk.vcenter.login.bridge;

class MainThreadFailRunnable implements Runnable {
    final MainThreadLoginListener owner;
    final int errorCode;
    final int internalErrorCode;
    final String errorMessage;
    final String originalJson;

    MainThreadFailRunnable(MainThreadLoginListener owner, int errorCode, int internalErrorCode, String errorMessage, String originalJson) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.internalErrorCode = internalErrorCode;
        this.errorMessage = errorMessage;
        this.originalJson = originalJson;
    }

    @Override
    public void run() {
        // The four values pass in the order of LoginCallback.onFail: errorCode, internalErrorCode,
        // errorMessage, originalJson.
        owner.delegate.onFail(errorCode, internalErrorCode, errorMessage, originalJson);
    }
}
