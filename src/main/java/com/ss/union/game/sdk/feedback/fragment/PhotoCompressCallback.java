/*
 * Receives photo compression results for LGUserFeedbackFragment and only logs them: the file count
 * and each absolute path on success, or the first error message on failure.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.view.AddPhotoCard;

import java.io.File;
import java.util.List;

class PhotoCompressCallback implements AddPhotoCard.CompressResultListener {
    final LGUserFeedbackFragment fragment;

    PhotoCompressCallback(LGUserFeedbackFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSuccess(List<File> files) {
        StringBuilder sb = new StringBuilder();
        sb.append("fileCount: ").append(files.size()).append("\n");
        for (File file : files) {
            sb.append(file.getAbsolutePath()).append("\n");
        }
        Logger.log("LGUserFeedbackFragment", "压缩成功:" + sb.toString());
    }

    @Override
    public void onFail(List<Throwable> throwableList) {
        // Expects at least one throwable, since get(0) on an empty list would throw.
        Logger.log("LGUserFeedbackFragment", "压缩失败: " + throwableList.get(0).getMessage());
    }
}
