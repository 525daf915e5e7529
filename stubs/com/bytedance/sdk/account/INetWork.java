// Stands in for the account SDK's network adapter interface (the SDK is not served by a registry): the
// passport calls of the account stand-in go through the game's implementation of it.
package com.bytedance.sdk.account;

import android.content.Context;

import java.util.Map;

public interface INetWork {
    String executeGet(int timeout, String url) throws Exception;

    String executePost(int timeout, String url, Map<String, String> params) throws Exception;

    /** Maps a failed call's throwable to an error code; 0 when it has none. */
    int checkResponseException(Context context, Throwable throwable);
}
