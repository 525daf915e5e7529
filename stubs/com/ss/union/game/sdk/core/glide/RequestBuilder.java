// Stands in for Glide's RequestBuilder (image loading library, repackaged under core.glide):
// decodes the image off the main thread with BitmapFactory and sets it on the ImageView.
package com.ss.union.game.sdk.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.engine.GlideException;
import com.ss.union.game.sdk.core.glide.request.RequestListener;
import com.ss.union.game.sdk.core.glide.request.target.Target;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private RequestListener<T> listener;

    RequestBuilder(Context context, Object model) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
    }

    public RequestBuilder<T> placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public RequestBuilder<T> error(int resId) {
        this.errorId = resId;
        return this;
    }

    public RequestBuilder<T> dontAnimate() {
        return this;
    }

    /**
     * Only the placeholder and error ids carry over, and only when non-zero; Glide's apply merges
     * every option that was set on the options it is given.
     */
    public RequestBuilder<T> apply(RequestBuilder<?> options) {
        if (options.placeholderId != 0) {
            placeholderId = options.placeholderId;
        }
        if (options.errorId != 0) {
            errorId = options.errorId;
        }
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns nothing and runs from any thread, with no cache, no resizing to the view and no
     * cancelling of an earlier load into the same view; Glide's into must be called on the main
     * thread and returns the target.
     */
    public void into(final ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Target<T> target = new Target<T>() {
        };
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = decode();
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception cause = error;
                main.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (result != null) {
                            Drawable drawable = new BitmapDrawable(context.getResources(), result);
                            if (listener == null || !listener.onResourceReady((T) drawable, model, target, isRemote() ? DataSource.REMOTE : DataSource.LOCAL, true)) {
                                view.setImageDrawable(drawable);
                            }
                        } else {
                            GlideException e = new GlideException("Failed to load " + model, cause);
                            if ((listener == null || !listener.onLoadFailed(e, model, target, true)) && errorId != 0) {
                                view.setImageResource(errorId);
                            }
                        }
                    }
                });
            }
        });
    }

    private boolean isRemote() {
        String s = String.valueOf(model);
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private Bitmap decode() throws Exception {
        if (model instanceof Uri) {
            InputStream in = context.getContentResolver().openInputStream((Uri) model);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        String path = String.valueOf(model);
        if (isRemote()) {
            InputStream in = new URL(path).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
