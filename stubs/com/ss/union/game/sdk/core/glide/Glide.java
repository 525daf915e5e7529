// Stands in for Glide (image loading library, repackaged under core.glide): with(..).load(..)
// starts a request for a file path, content/file Uri or http(s) URL.
package com.ss.union.game.sdk.core.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

public class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    /**
     * Unlike Glide, not tied to any lifecycle.
     */
    public static Glide with(Context context) {
        return new Glide(context);
    }

    public static Glide with(View view) {
        return new Glide(view.getContext());
    }

    public RequestBuilder<Drawable> load(String path) {
        return new RequestBuilder<>(context, path);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return new RequestBuilder<>(context, uri);
    }
}
