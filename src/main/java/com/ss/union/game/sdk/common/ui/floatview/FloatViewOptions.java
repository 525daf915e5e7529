package com.ss.union.game.sdk.common.ui.floatview;

/**
 * Options a float view may give for its window; none are read yet, so BaseFloatView uses its
 * defaults.
 */
public class FloatViewOptions {
}
