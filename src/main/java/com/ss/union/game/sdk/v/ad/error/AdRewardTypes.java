package com.ss.union.game.sdk.v.ad.error;

import android.util.SparseArray;

/**
 * The reward types a game may unlock with an ad, by the name the unlock event reports.
 */
public final class AdRewardTypes {

    public static final int COIN = 1;
    public static final int PROP = 2;
    public static final int ENERGY = 3;
    public static final int REVIVE = 4;
    public static final int UNLOCK = 5;

    /**
     * Maps each type code, 1 to 5, to its event name. typeMap points at this same object, so a put
     * through either name shows in both.
     */
    public static final SparseArray<String> TYPE_NAMES = new SparseArray<>();

    /** The same map, as the ad service reads it. */
    public static final SparseArray<String> typeMap = TYPE_NAMES;

    static {
        // Filled once, when the class loads.
        TYPE_NAMES.put(COIN, "coin");
        TYPE_NAMES.put(PROP, "prop");
        TYPE_NAMES.put(ENERGY, "energy");
        TYPE_NAMES.put(REVIVE, "revive");
        TYPE_NAMES.put(UNLOCK, "unlock");
    }

    private AdRewardTypes() {
    }
}
