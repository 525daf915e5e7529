package com.ss.union.game.sdk.feedback.picture.wall;

import java.util.List;

/**
 * What is left of the pictures when the picture wall closes, and what was deleted there.
 */
public interface PictureResultListener {
    /**
     * paths are what remains when the wall closes; deletedPaths are those removed there.
     */
    void onResult(List<String> paths, List<String> deletedPaths);
}
