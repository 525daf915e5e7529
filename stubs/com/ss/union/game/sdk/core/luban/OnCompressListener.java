// Stands in for Luban's OnCompressListener (image compression library, repackaged under
// core.luban). Called on the main thread.
package com.ss.union.game.sdk.core.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
