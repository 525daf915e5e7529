/*
 * Hiding uses InputMethodManager with a view's window token. Observing hangs a global layout
 * listener on the window's decor view and reports only when the guessed keyboard state flips. The
 * listener stays until the caller calls unregister on the returned handle. Several public methods
 * are other names for the same two paths.
 */
package com.ss.union.game.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

/**
 * Hides the soft keyboard, and tells a listener when it shows or hides in a window.
 */
public final class KeyboardUtils {

    public interface KeyboardStateListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    /**
     * A running keyboard observation; unregister() stops it.
     */
    public interface KeyboardListener {
        void unregister();
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void hideSoftInput(Context context) {
        // Without an activity behind the context, nothing happens.
        Activity activity = ActivityCallbacks.getActivity(context);
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            // With no focused view, the decor view's token is used, since it belongs to the same
            // window.
            hideKeyboard(context, focus != null ? focus : activity.getWindow().getDecorView());
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // A null context or view leaves the keyboard as it is.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        hideSoftInput(context);
    }

    /**
     * Watches the window's visible height: when it shrinks by more than a quarter of the window the
     * keyboard counts as shown, with that difference as its height.
     */
    public static KeyboardListener observe(Context context, Window window, final KeyboardStateListener listener) {
        final View decor = window.getDecorView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard hidden reports nothing, and one
            // with it already up reports shown.
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // The gap under the visible frame is taken as the keyboard: with a root 2000 high
                // and a visible bottom of 1200 it is 800, more than 2000 / 4 = 500, so shown; with
                // a bottom of 1900 it is 100, so hidden.
                int height = decor.getRootView().getHeight() - visible.bottom;
                boolean nowShown = height > decor.getRootView().getHeight() / 4;
                // Layouts that leave the state the same reach no one, so each change is reported
                // once.
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown(height);
                    } else {
                        // Here the height is the gap left after the keyboard went away, at most a
                        // quarter of the root.
                        listener.onKeyboardHidden(height);
                    }
                }
            }
        };
        // The listener lives as long as the decor view's tree, so the caller must keep the handle
        // and unregister when the window goes.
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return new KeyboardListener() {
            @Override
            public void unregister() {
                // The observer is fetched again instead of being kept, because a view's
                // ViewTreeObserver can be replaced while the view lives.
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
    }

    public static KeyboardListener register(Context context, Window window, KeyboardStateListener listener) {
        return observe(context, window, listener);
    }

    public static KeyboardListener registerListener(Activity activity, KeyboardStateListener listener) {
        // Watches the activity's own window.
        return observe(activity, activity.getWindow(), listener);
    }
}
