/*
 * Close button of the switch dialog: stores true under KEY_DEMO_INTERCEPT, so
 * isDemoInterceptEnabled drops risk results in the Demo package, then shows a toast.
 */
package com.ss.union.game.sdk.v.buyout.intercept;

import android.content.DialogInterface;

import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.base.utils.ToastManager;

// 关闭摸摸鱼防刷提示
class CloseInterceptListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SharedPrefs.getInstance().putBoolean(BuyoutInterceptor.KEY_DEMO_INTERCEPT, true);
        ToastManager.getInstance().show("已关闭防刷提示");
    }
}
