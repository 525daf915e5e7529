// Stand-in for the adnet HTTP client library's log hook (the library is not served by a registry).
package com.bytedance.sdk.adnet.game.http.cb;

public abstract class LogCallback {
    public abstract boolean isOpen();

    public abstract boolean isPrintHeader();

    /**
     * @return true when the message was handled, so the client prints nothing itself
     */
    public abstract boolean interceptorLog(String message);

    public abstract String logTag();
}
