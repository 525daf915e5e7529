package com.ss.union.game.sdk.base.utils;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the SDK's toasts on the main thread: plain texts, or a custom view. A new toast under a tag
 * replaces the one still showing under that tag.
 */
public final class ToastManager {

    /**
     * A toast with its own view (or text) and an optional tag.
     */
    public static class Builder {
        View view;
        String text;
        String tag;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    private static final ToastManager instance = new ToastManager();

    private final Map<String, Toast> tagged = new HashMap<>();

    public static ToastManager getInstance() {
        return instance;
    }

    public void show(String text) {
        show(new Builder().setText(text));
    }

    public void showText(String text) { show(text); }

    public void showToast(String text) { show(text); }

    public void show(final Builder builder) {
        // Toasts need a Looper thread. Off the main thread the same builder is handed to
        // DelayedTaskRunner.post and shown from there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DelayedTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    show(builder);
                }
            });
            return;
        }
        Toast toast;
        // A view takes precedence; with a view set, the text is ignored.
        if (builder.view != null) {
            toast = new Toast(SdkContextHolder.getContext());
            toast.setView(builder.view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(SdkContextHolder.getContext(), builder.text, Toast.LENGTH_SHORT);
        }
        if (builder.tag != null) {
            // Only tagged toasts are tracked, so an untagged toast is never cancelled by a later
            // one. The map keeps the last toast of each tag even after it has gone.
            Toast old = tagged.put(builder.tag, toast);
            if (old != null) {
                // cancel hides the old toast at once, or drops it if it is still queued.
                old.cancel();
            }
        }
        toast.show();
    }
}
