/*
 * Filter for Luban compression: it returns false for empty paths and for paths ending in ".gif",
 * so only other files pass.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.luban.CompressionPredicate;

/**
 * Describe: 非Gif 压缩测试
 */
class NonGifPredicate implements CompressionPredicate {

    @Override
    public boolean apply(String path) {
        // The suffix test is case-sensitive, so a path ending in ".GIF" passes.
        return !TextUtils.isEmpty(path) && !path.endsWith(".gif");
    }

}
