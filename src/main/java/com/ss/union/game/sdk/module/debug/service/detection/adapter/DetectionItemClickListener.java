/*
 * Forwards a click on a parameter row to the adapter's item callback, passing that row's
 * parameter. The callback is read at click time, so one set after binding still applies; a null
 * callback does nothing.
 */
package com.ss.union.game.sdk.module.debug.service.detection.adapter;

import android.view.View;

import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionParameter;

class DetectionItemClickListener implements View.OnClickListener {

    final ParameterAdapter adapter;

    final DetectionParameter item;

    DetectionItemClickListener(ParameterAdapter adapter, DetectionParameter item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickCallback != null) {
            adapter.clickCallback.onItemClick(item);
        }
    }
}
