// Stands in for Glide's GlideException (image loading library, repackaged under core.glide).
package com.ss.union.game.sdk.core.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
