package com.ss.union.game.sdk.c.d.response;

import java.io.File;

/**
 * A file to upload as one form part, with its name, content type and size.
 */
public class ContentTypes {
    public final File file;
    public final String fileName;
    public final ContentType contentType;
    /**
     * The size is given by the caller and is not read from the file.
     */
    public final long fileSize;

    public ContentTypes(File file, String fileName, ContentType contentType, long fileSize) {
        this.file = file;
        this.fileName = fileName;
        this.contentType = contentType;
        this.fileSize = fileSize;
    }

    /**
     * A MIME type such as "image/png" or "application/json; charset=utf-8".
     */
    public static class ContentType {
        private final String value;

        private ContentType(String value) {
            this.value = value;
        }

        /**
         * Null when the text has no "type/subtype" form.
         */
        public static ContentType parse(String value) {
            if (value == null) {
                return null;
            }
            String mime = value.trim();
            int semicolon = mime.indexOf(';');
            // Parameters after ';' are left out of the check but kept in the stored value, so
            // "text/plain; charset=utf-8" stays whole.
            String type = semicolon < 0 ? mime : mime.substring(0, semicolon).trim();
            int slash = type.indexOf('/');
            // Both sides of '/' must be non-empty, so "/json", "text/" and "text" all give null.
            if (slash <= 0 || slash == type.length() - 1) {
                return null;
            }
            // The stored value is the trimmed text.
            return new ContentType(mime);
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
