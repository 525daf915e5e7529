package com.ss.union.game.sdk.account.callback;

/**
 * Result of querying what the server keeps about the account.
 */
public interface IQueryAccountInfoCallback {
    void onFail(int code, String msg);

    /**
     * The answer is passed as raw JSON text, not parsed.
     */
    void onQuerySuccess(String json);
}
