package com.ss.union.game.sdk.core.antiAddiction.bean;

/**
 * What the anti-addiction limit hands to the game's global callback.
 */
public class LGAntiAddictionGlobalResult {
}
