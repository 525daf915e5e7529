// Stand-in for the adnet HTTP client library's download builder (the library is not served by a registry):
// a GET whose body is written to a file, with progress reported to the callback.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public class OkDownloadBuilder extends NetBuilder<OkDownloadBuilder> {
    public OkDownloadBuilder() {
        super("GET");
    }

    public NetResponse<File, OkDownloadBuilder> download(File target) {
        return execute(toFile(target, null), null);
    }

    public void download(File target, NetCallback<File, OkDownloadBuilder> callback) {
        enqueue(toFile(target, callback), callback);
    }

    private Parser<File> toFile(final File target, final NetCallback<File, OkDownloadBuilder> callback) {
        return new Parser<File>() {
            @Override
            public File parse(Response response, NetResponse<File, ?> result) throws Exception {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                final long total = response.body().contentLength();
                long done = 0;
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        progress(callback, done, total);
                    }
                } finally {
                    out.close();
                    response.close();
                }
                return target;
            }
        };
    }

    private void progress(final NetCallback<File, OkDownloadBuilder> callback, final long done, final long total) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNetProgress(OkDownloadBuilder.this, total > 0 ? (float) done / total : 0f, done, total);
            }
        });
    }

    @Override
    protected <T> NetResponse<T, OkDownloadBuilder> toResult(Response response, Parser<T> parser) throws java.io.IOException {
        NetResponse<T, OkDownloadBuilder> result = new NetResponse<>();
        result.httpCode = response.code();
        result.httpMessage = response.message();
        if (!response.isSuccessful()) {
            result.code = CODE_HTTP;
            result.message = response.message();
            result.httpBody = response.body() == null ? null : response.body().string();
            return result;
        }
        try {
            result.data = parser.parse(response, result);
            result.code = CODE_SUCCESS;
        } catch (Throwable e) {
            result.code = CODE_NETWORK;
            result.message = String.valueOf(e.getMessage());
            result.error = e;
        }
        return result;
    }
}
