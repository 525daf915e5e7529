/*
 * Applies the result of an age tips fetch to the detail fragment. Loading is hidden in every case.
 * A failure or empty text then shows the no-network card, while non-empty text shows the content
 * area and fills it.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.text.TextUtils;

import com.ss.union.game.sdk.c.d.callback.ResultCallback;

class AgeTipsLoadCallback implements ResultCallback<String> {
    final LGAgeTipsDetailFragment fragment;

    AgeTipsLoadCallback(LGAgeTipsDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onSuccess(String data) {
        onTipsLoaded(data);
    }

    @Override
    public void onError(int code, String msg) {
        fragment.hideLoading();
        fragment.showNoNet();
    }

    public void onTipsLoaded(String content) {
        fragment.hideLoading();
        // Null or empty text is treated the same as a network error.
        if (TextUtils.isEmpty(content)) {
            fragment.showNoNet();
        } else {
            fragment.showContent();
            fragment.contentText.setText(content);
        }
    }
}
