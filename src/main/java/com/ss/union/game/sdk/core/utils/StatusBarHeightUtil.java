package com.ss.union.game.sdk.core.utils;

import android.content.res.Resources;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

public final class StatusBarHeightUtil {

    /**
     * The system status bar height in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight() {
        Resources res = SdkContextHolder.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource does not exist, and looking it up would throw.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
