// Stands in for Glide's DataSource (image loading library, repackaged under core.glide).
package com.ss.union.game.sdk.core.glide.load;

/**
 * Glide adds cache sources.
 */
public enum DataSource {
    LOCAL, REMOTE
}
