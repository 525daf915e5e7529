/*
 * An ImageView that shows the 8, 12 or 16 age badge for the cached age level, reports request and
 * show events, and installs its own click listener. setOnClickListener is overridden to only store
 * the caller's listener. showAgeTips then sets an AgeTipsClickListener on the view, which calls
 * the stored listener and reports clicks. A listener set after showAgeTips is still reached,
 * because the internal listener reads the field at click time.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

public class AgeTipsImageView extends ImageView {

    public AgeTipsImageView(Context context) {
        this(context, null);
    }

    public AgeTipsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgeTipsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Outside listener, invoked by the internal click listener set in showAgeTips
    View.OnClickListener clickListener;
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The view itself gets no listener here, so clicks do nothing until showAgeTips has run.
        clickListener = l;
    }

    public void showAgeTips(Context context, int orientation) {
        AgeTipsState state = AgeTipsState.getInstance(context);
        // An invalid level returns before any event is reported or any listener is set, leaving
        // visibility and image as they were.
        if (!state.isValidLevel()) {
            return;
        }

        // The request event is reported for every valid level, whatever the orientation.
        AgeTipsTracker.trackRequest(SdkConfig.AppConfig.getAppName());

        switch (state.level) {
            case AgeTipsState.AgeLevel.EIGHT:
                setVisibility(View.VISIBLE);
                setImageResource(ResourceUtils.getDrawableId("lg_age_8_tips"));
                break;
            case AgeTipsState.AgeLevel.TWELVE:
                setVisibility(View.VISIBLE);
                setImageResource(ResourceUtils.getDrawableId("lg_age_12_tips"));
                break;
            case AgeTipsState.AgeLevel.SIXTEEN:
                setVisibility(View.VISIBLE);
                setImageResource(ResourceUtils.getDrawableId("lg_age_16_tips"));
                break;
            default:
                setVisibility(View.GONE);
                break;
        }

        // Show events are reported only for orientation TYPE_REPORT; any other value shows the
        // badge silently.
        if (orientation == Orientation.TYPE_REPORT) {
            switch (state.level) {
                case AgeTipsState.AgeLevel.EIGHT:
                    AgeTipsTracker.trackShow("eight_show");
                    break;
                case AgeTipsState.AgeLevel.TWELVE:
                    AgeTipsTracker.trackShow("twelve_show");
                    break;
                case AgeTipsState.AgeLevel.SIXTEEN:
                    AgeTipsTracker.trackShow("sixteen_show");
                    break;
                default:
                    break;
            }
        }

        // Each call to showAgeTips replaces the internal listener with one bound to the new
        // orientation and the same state instance.
        super.setOnClickListener(new AgeTipsClickListener(this, orientation, state));
    }

    public interface Orientation {
        int TYPE_REPORT = 2;
    }
}
