/*
 * Forwards a click on the age tips image to the listener the host set on the view. Then, only for
 * the report orientation, it reports one click event named after the current age level.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.view.View;

class AgeTipsClickListener implements View.OnClickListener {
    final AgeTipsImageView imageView;
    final int showType;
    final AgeTipsState state;

    AgeTipsClickListener(AgeTipsImageView imageView, int showType, AgeTipsState state) {
        this.imageView = imageView;
        this.showType = showType;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // The host listener runs first and is skipped when none was set. Reporting does not depend
        // on whether a host listener exists.
        if (imageView.clickListener != null) {
            imageView.clickListener.onClick(v);
        }
        // Levels other than 8, 12 and 16 fall to the default branch and report nothing.
        if (showType == AgeTipsImageView.Orientation.TYPE_REPORT) {
            switch (state.level) {
                case AgeTipsState.AgeLevel.EIGHT:
                    AgeTipsTracker.trackClick("eight_click");
                    break;
                case AgeTipsState.AgeLevel.TWELVE:
                    AgeTipsTracker.trackClick("twelve_click");
                    break;
                case AgeTipsState.AgeLevel.SIXTEEN:
                    AgeTipsTracker.trackClick("sixteen_click");
                    break;
                default:
                    break;
            }
        }
    }
}
