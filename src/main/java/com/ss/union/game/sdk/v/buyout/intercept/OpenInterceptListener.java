/*
 * Open button of the switch dialog: stores false under KEY_DEMO_INTERCEPT, so risk results in the
 * Demo package reach onRiskResult and can show a reminder, then shows a toast.
 */
package com.ss.union.game.sdk.v.buyout.intercept;

import android.content.DialogInterface;

import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.base.utils.ToastManager;

// 打开摸摸鱼防刷提示
class OpenInterceptListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        SharedPrefs.getInstance().putBoolean(BuyoutInterceptor.KEY_DEMO_INTERCEPT, false);
        ToastManager.getInstance().show("已开启防刷提示");
    }
}
