/*
 * Delivers a fetched feedback-record list to the record fragment. Any failure is logged and shown
 * as the no-network state, whatever its code.
 */
package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.feedback.api.FeedbackCallback;
import com.ss.union.game.sdk.feedback.module.FeedbackRecord;

import java.util.List;

class RecordListCallback implements FeedbackCallback<List<FeedbackRecord>> {
    final LGFeedbackRecordFragment fragment;

    RecordListCallback(LGFeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.log("Feedback", "拉取反馈记录失败: " + code + ",message=" + message);
        fragment.showNoNetwork();
    }

    @Override
    public void onSuccess(List<FeedbackRecord> records) {
        // A null list and an empty list are treated the same way and show the empty state instead
        // of the records.
        if (records == null || records.isEmpty()) {
            fragment.showEmptyState();
            return;
        }
        fragment.showRecords(records);
    }
}
