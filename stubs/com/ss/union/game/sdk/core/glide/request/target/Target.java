// Stands in for Glide's Target (image loading library, repackaged under core.glide): what a load
// goes into.
package com.ss.union.game.sdk.core.glide.request.target;

/**
 * Empty, unlike Glide's Target.
 */
public interface Target<R> {
}
