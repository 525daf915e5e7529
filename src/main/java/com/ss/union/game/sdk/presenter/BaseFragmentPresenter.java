/*
 * Base presenter that holds the attached view; its helpers forward to the view only while one is
 * attached, so calls after detachView do nothing.
 */
package com.ss.union.game.sdk.presenter;

public abstract class BaseFragmentPresenter<T extends BaseView> implements BasePresenter<T> {
    /**
     * Public and set to null by detachView, so subclasses must check it for null before using it
     * directly.
     */
    public T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    protected void showToast(String msg) {
        if (view != null) {
            view.toast(msg);
        }
    }

    protected void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
