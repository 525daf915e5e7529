/*
 * Glide request listener for one page of the picture wall. It keeps the adapter, holder and path
 * of its request so that the tap handler it installs on failure can act on that page. It toggles
 * the holder's container on each outcome and leaves the drawing itself to Glide.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.engine.GlideException;
import com.ss.union.game.sdk.core.glide.request.RequestListener;
import com.ss.union.game.sdk.core.glide.request.target.Target;

/**
 * Shows a page's reload area when its picture fails to load (a tap loads it again) and hides it
 * once the picture is there.
 */
class PictureLoadListener implements RequestListener<Drawable> {
    final PictureWallFragment.PictureAdapter adapter;
    final PictureWallFragment.PictureHolder holder;
    final String path;

    PictureLoadListener(PictureWallFragment.PictureAdapter adapter, PictureWallFragment.PictureHolder holder, String path) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.container.setVisibility(View.VISIBLE);
        // Each failure installs a fresh handler built from this listener, replacing any earlier
        // one on the container.
        holder.container.setOnClickListener(new DeleteConfirmListener(this));
        // Returning false lets Glide still pass the failure on to the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Hidden on success as well, so a load that works after a failure clears the area.
        holder.container.setVisibility(View.GONE);
        // Returning false lets the target still display the drawable.
        return false;
    }
}
