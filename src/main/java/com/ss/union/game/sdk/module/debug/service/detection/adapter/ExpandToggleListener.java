/*
 * Toggles whether a failed detection item shows its error reason. It flips the item's expanded
 * flag and updates the row's error text visibility and icon rotation at once, without asking the
 * adapter to rebind; the adapter applies the same flag on later binds.
 */
package com.ss.union.game.sdk.module.debug.service.detection.adapter;

import android.view.View;

import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionItem;

class ExpandToggleListener implements View.OnClickListener {
    final DetectionResultAdapter adapter;

    final DetectionItem detection;

    final DetectionResultAdapter.ResultItemHolder holder;

    ExpandToggleListener(DetectionResultAdapter adapter, DetectionItem detection, DetectionResultAdapter.ResultItemHolder holder) {
        this.adapter = adapter;
        this.detection = detection;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (detection.expanded) {
            detection.expanded = false;
            holder.errorText.setVisibility(View.GONE);
            holder.expandIcon.setRotation(0);
        } else {
            detection.expanded = true;
            holder.errorText.setVisibility(View.VISIBLE);
            holder.expandIcon.setRotation(180);
        }
    }
}
