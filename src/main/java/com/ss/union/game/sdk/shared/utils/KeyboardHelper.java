package com.ss.union.game.sdk.shared.utils;

import android.view.Window;

import com.ss.union.game.sdk.base.utils.KeyboardUtils;

/**
 * Tells a scroll callback to save its place and scroll down when the keyboard shows in the window,
 * and to restore it when the keyboard hides.
 */
public final class KeyboardHelper {

    public interface ScrollCallback {
        void saveScrollAndScrollDown(int keyboardHeight);

        void restoreScroll(int keyboardHeight);
    }

    private final KeyboardUtils.KeyboardListener listener;

    private KeyboardHelper(Window window, final ScrollCallback callback) {
        // The observer is registered here; release must be called to stop it.
        listener = KeyboardUtils.observe(window.getContext(), window, new KeyboardUtils.KeyboardStateListener() {
            @Override
            public void onKeyboardShown(int height) {
                // callback must be non-null; it receives the keyboard height on each show and
                // hide.
                callback.saveScrollAndScrollDown(height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                callback.restoreScroll(height);
            }
        });
    }

    /**
     * Each call registers a new observer, so each result needs its own release.
     */
    public static KeyboardHelper create(Window window, ScrollCallback callback) {
        return new KeyboardHelper(window, callback);
    }

    public void release() {
        listener.unregister();
    }
}
