// Stands in for Luban's CompressionPredicate (image compression library, repackaged under
// core.luban): false leaves the file at that path uncompressed.
package com.ss.union.game.sdk.core.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
