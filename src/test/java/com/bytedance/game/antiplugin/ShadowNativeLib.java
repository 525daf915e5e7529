package com.bytedance.game.antiplugin;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands NativeLib's native bridge to the library's stand-in (stubs/), since the native library
 * doesn't load here. robolectric.properties names it for every test and the example game.
 */
@Implements(NativeLib.class)
public class ShadowNativeLib {

    @Implementation
    protected static Object native_bridge(int op, Context ctx, Object obj) {
        // Arguments and result pass through unchanged, so the code under test sees the same calls
        // it makes natively.
        return LibAntiPlugin.bridge(op, ctx, obj);
    }
}
