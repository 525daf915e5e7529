/*
 * View operations a presenter can trigger: a loading indicator and toast messages.
 */
package com.ss.union.game.sdk.presenter;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void toast(String msg);
}
