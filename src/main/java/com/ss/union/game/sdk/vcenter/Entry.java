package com.ss.union.game.sdk.vcenter;

import android.content.Context;

/**
 * The game center's context, when it hosts the game in its container and hands its context here;
 * null otherwise, and the game center is then looked for by its package name.
 */
public final class Entry {
    /**
     * Static and not final: it holds whatever context was last set, until something replaces it.
     */
    public static Context sHostContext;

    private Entry() {
    }
}
