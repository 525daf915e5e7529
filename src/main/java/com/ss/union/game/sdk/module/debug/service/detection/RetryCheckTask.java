/*
 * Retry step posted by the splash effect controller: it checks the top activity again and swallows
 * any exception, so the delayed task cannot fail.
 */
package com.ss.union.game.sdk.module.debug.service.detection;

class RetryCheckTask implements Runnable {
    final SplashEffectController.ActivityShowCallback callback;

    RetryCheckTask(SplashEffectController.ActivityShowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            SplashEffectController.showWhenReady(callback);
        } catch (Exception ignore) {

        }
    }
}
