/*
 * Attach and detach contract that pairs a presenter with its BaseView.
 */
package com.ss.union.game.sdk.presenter;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);

    void detachView();
}
