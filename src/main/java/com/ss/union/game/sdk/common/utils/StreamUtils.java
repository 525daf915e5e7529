/*
 * Copies an input stream into a file in 8 KB chunks, appending or overwriting. It first creates
 * any missing parent directories.
 */
package com.ss.union.game.sdk.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    /**
     * Copies the stream into the file (appending or replacing) and closes both.
     */
    public static void writeToFile(InputStream input, File file, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the directories cannot be made, opening the FileOutputStream below throws
            // FileNotFoundException.
            parent.mkdirs();
        }
        // Naming the caller's stream as a resource makes the try close it too, even when the copy
        // throws.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
