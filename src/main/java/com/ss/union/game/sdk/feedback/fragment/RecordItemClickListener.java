/*
 * Opens the detail screen for one feedback record when its row is tapped, after hiding that row's
 * new-reply view.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.feedback.module.FeedbackRecord;

class RecordItemClickListener implements View.OnClickListener {
    final LGFeedbackRecordFragment.RecordViewHolder viewHolder;
    final FeedbackRecord record;

    RecordItemClickListener(LGFeedbackRecordFragment.RecordViewHolder viewHolder, FeedbackRecord record) {
        this.viewHolder = viewHolder;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        viewHolder.newReplyView.setVisibility(8);
        Bundle args = new Bundle();
        // The record object itself is not passed on; only its id travels to newInstance in the
        // argument bundle.
        args.putLong("key_feedback_id", record.feedbackId);
        viewHolder.fragment.navigation(LGUserFeedbackDetailFragment.newInstance(args));
    }
}
