/*
 * Handles the submit tap. It stops if the privacy box is unchecked, in which case isPrivacyChecked
 * has already shown the toast. Otherwise it reports the submit click under EVENT_TAG and calls
 * submit, which starts verification.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

class SubmitClickListener implements View.OnClickListener {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    SubmitClickListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isPrivacyChecked()) {
            return;
        }
        // The report is sent only after the privacy check passes, so blocked taps are not counted.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("realname_click", "realname_submit");
        ReportManager.reportMap(RealNameTracker.EVENT_TAG, paramsMap);
        fragment.submit();
    }
}
