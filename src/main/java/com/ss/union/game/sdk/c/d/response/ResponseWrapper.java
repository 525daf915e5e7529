/*
 * Wraps an OkHttp Response to expose its body as a stream, decompressing it when the
 * Content-Encoding header says gzip, and to close the body quietly.
 */
package com.ss.union.game.sdk.c.d.response;

import okhttp3.Response;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class ResponseWrapper {
    private Response response;

    public ResponseWrapper(Response response) {
        this.response = response;
    }

    public InputStream getStream() {
        InputStream stream = response.body().byteStream();
        String encoding = response.header("Content-Encoding");
        // Skips wrapping when the stream is already a GZIPInputStream; if wrapping throws, the
        // original stream is returned.
        if (encoding != null && "gzip".equalsIgnoreCase(encoding) && !(stream instanceof GZIPInputStream)) {
            try {
                stream = new GZIPInputStream(stream);
            } catch (Throwable ignored) {
            }
        }
        return stream;
    }

    /**
     * Any error while closing the body is swallowed.
     */
    public void close() {
        try {
            response.body().close();
        } catch (Throwable ignored) {
        }
    }
}
