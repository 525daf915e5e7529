/*
 * Keeps BuyoutInterceptor.activityVisible matched to the foreground state, so a reminder held back
 * while the page is paused is shown on the next resume.
 */
package com.ss.union.game.sdk.v.buyout.intercept;

import android.app.Activity;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

// 页面显示监听
class ActivityVisibilityListener implements ActivityCallbacks.ActivityListener {
    final BuyoutInterceptor interceptor;

    ActivityVisibilityListener(BuyoutInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onActivityPaused() {
        // 页面不可见了，暂停展示弹框
        interceptor.activityVisible = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 页面可见时，重新展示
        interceptor.activityVisible = true;
        // Resuming shows a reminder only if one was flagged earlier; otherwise showRemindIfNeeded
        // does nothing.
        interceptor.showRemindIfNeeded();
    }
}
