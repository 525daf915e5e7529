/*
 * Floating debug button docked to a screen edge, with four states held in dockState: collapsed or
 * expanded, on the left or on the right. Dragging goes through onMove, which shifts and clamps the
 * window position and turns a collapsed view into a circle. onMoveEnd then snaps the view to the
 * nearer half through the collapse or expand methods, each of which re-measures the view before
 * moving it. Expanding posts a delayed message to FloatDetectionHandler, which collapses the view
 * again on the main thread. Orientation changes from the root layout swap the cached screen sides
 * and put the view back at its default place.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.ui.floatview.BaseFloatView;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewOptions;
import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.lib.utils.NotchUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;

public class AutomaticDetectionFloatView extends BaseFloatView implements LGScreenOrientationFrameLayout.ScreenOrientationListener {
    private static final String TAG = "LGAutomaticDetectionFloatView";
    /**
     * Code of the delayed collapse message; FloatDetectionHandler matches the literal 99, so the
     * two values must change together.
     */
    private static final int MSG_AUTO_COLLAPSE = 99;
    private static final int HIDE_DELAY_MS = 4000;
    /**
     * Shorter and longer screen sides, captured once in inflateView; onConfigurationChanged
     * assigns them to screenWidth and screenHeight according to orientation.
     */
    int shortSide;
    int longSide;
    /**
     * FloatDetectionHandler reads this when the message arrives to decide which side to collapse.
     */
    DockState dockState = DockState.RIGHT_NORMAL;
    private LGScreenOrientationFrameLayout rootLayout;
    private boolean landscape;
    private TextView leftText;
    private TextView rightText;
    /**
     * 横屏时的 margin 设置
     */
    private EdgeMargins landscapeMargins = new EdgeMargins();
    /**
     * 竖屏时的 margin 设置
     */
    private EdgeMargins portraitMargins = new EdgeMargins();
    /**
     * Bound to the main looper, so the auto-collapse always runs on the UI thread.
     */
    private Handler handler = new FloatDetectionHandler(this, Looper.getMainLooper());

    final void expandLeft() {
        this.dockState = DockState.LEFT_EXPEND;
        this.rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_left_extend_bg"));
        this.leftText.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.GONE);
        // Re-measures after the label visibility changes; on the left the x is just the
        // orientation's left margin.
        this.contentView.measure(0, 0);
        moveToX(currentMargins());
        scheduleAutoCollapse();
    }

    final void collapseRight() {
        this.dockState = DockState.RIGHT_NORMAL;
        this.rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_right_normal_bg"));
        this.leftText.setVisibility(View.GONE);
        this.rightText.setVisibility(View.GONE);
        this.contentView.measure(0, 0);
        // Aligns the right edge with the screen edge: on a 1080 px wide screen with a 150 px wide
        // view, x becomes 930.
        moveToX(this.screenWidth - this.contentView.getMeasuredWidth());
    }

    final void expandRight() {
        this.dockState = DockState.RIGHT_EXPEND;
        this.rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_right_extend_bg"));
        this.leftText.setVisibility(View.GONE);
        this.rightText.setVisibility(View.VISIBLE);
        this.contentView.measure(0, 0);
        moveToX(this.screenWidth - this.contentView.getMeasuredWidth());
        scheduleAutoCollapse();
    }

    /**
     * Called on every drag step. A collapsed view gets the circle background with both labels
     * hidden. A pending auto-collapse is cancelled in every state, so an expanded view being
     * dragged stays expanded until onMoveEnd schedules a new collapse.
     */
    private void fadeToCircle() {
        if (!isExpanded()) {
            this.rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_circle_99000000"));
            this.leftText.setVisibility(View.GONE);
            this.rightText.setVisibility(View.GONE);
        }
        this.handler.removeMessages(99);
    }

    private boolean isExpanded() {
        return this.dockState == DockState.LEFT_EXPEND || this.dockState == DockState.RIGHT_EXPEND;
    }

    final void showDetailPage() {
        LGAutomaticDetectionDetailFragment.show();
    }

    final void placeAtDefault() {
        this.contentView.measure(0, 0);
        // The right edge aligns with the screen; y is a third of the screen height minus 44 dp and
        // 33 dp, so a 2400 px tall screen gives 800 px less those two pixel amounts.
        this.layoutParams.x = this.screenWidth - this.contentView.getMeasuredWidth();
        this.layoutParams.y = (this.screenHeight / 3) - DensityUtils.dp2px(44.0f) - DensityUtils.dp2px(33.0f);
        collapseRight();
    }

    private void bindViews() {
        // The casts fail with ClassCastException if the inflated views have other types;
        // registering the listener is what sends orientation changes to onConfigurationChanged.
        this.rootLayout = (LGScreenOrientationFrameLayout) findViewByName("lg_automatic_detection_float_layout_root");
        this.leftText = (TextView) findViewByName("lg_detection_float_view_tv_left");
        this.rightText = (TextView) findViewByName("lg_detection_float_view_tv_right");
        this.rootLayout.setScreenOrientationListener(this);
        this.rootLayout.setOnClickListener(new ClickListener(new FloatViewClickListener(this)));
    }

    private void scheduleAutoCollapse() {
        // The handler collapses the view only if it is still in an expanded state when the message
        // arrives 4 s later.
        this.handler.sendEmptyMessageDelayed(MSG_AUTO_COLLAPSE, HIDE_DELAY_MS);
    }

    /**
     * Left margin for the current orientation; in landscape it is 44 dp on notched devices and 0
     * otherwise.
     */
    private int currentMargins() {
        return this.landscape ? this.landscapeMargins.left : this.portraitMargins.left;
    }

    final void collapseLeft() {
        this.dockState = DockState.LEFT_NORMAL;
        this.rootLayout.setBackgroundResource(ResourceUtils.getDrawableId("lg_detection_left_normal_bg"));
        this.leftText.setVisibility(View.GONE);
        this.rightText.setVisibility(View.GONE);
        this.contentView.measure(0, 0);
        moveToX(currentMargins());
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        // Runs after super.setupWindow so the base setup does not overwrite these changes to the
        // inherited window flags; one bit is cleared and another is set.
        this.layoutParams.flags &= ~0x400;
        this.layoutParams.flags |= 0x100;
        // The landscape left inset leaves room for a notch; the top and bottom values bound
        // vertical dragging in onMove.
        this.landscapeMargins.left = NotchUtils.hasNotch(this.context) ? DensityUtils.dp2px(44.0f) : 0;
        this.landscapeMargins.top = DensityUtils.dp2px(31.0f);
        this.landscapeMargins.right = 0;
        this.landscapeMargins.bottom = DensityUtils.dp2px(32.0f);
        this.portraitMargins.left = 0;
        this.portraitMargins.top = DensityUtils.dp2px(44.0f);
        this.portraitMargins.right = 0;
        this.portraitMargins.bottom = DensityUtils.dp2px(34.0f);
        this.contentView.post(new FloatViewInitRunnable(this));
    }

    @Override
    protected void inflateView() {
        int width = BaseFloatView.getScreenWidth(this.context);
        int height = BaseFloatView.getScreenHeight(this.context);
        this.shortSide = Math.min(width, height);
        this.longSide = Math.max(width, height);
        // Inflated with attachToRoot false and then added by hand; bindViews must come afterwards
        // because it looks up children of contentView.
        View view = LayoutInflater.from(this.context).inflate(ResourceUtils.getLayoutId("lg_automatic_detection_float_view"), this.contentView, false);
        this.contentView.addView(view);
        bindViews();
    }

    @Override
    public void onMove(int x, int y, int dx, int dy) {
        // While the view is expanded only vertical drag applies, so the label stays anchored to
        // its edge.
        if (!isExpanded()) {
            this.layoutParams.x += dx;
        }
        this.layoutParams.y += dy;
        if (this.landscape) {
            if (!isExpanded()) {
                // In landscape x is kept off the notch margin; portrait has no horizontal clamp.
                this.layoutParams.x = Math.max(this.landscapeMargins.left, this.layoutParams.x);
            }
            this.layoutParams.y = Math.max(this.landscapeMargins.top, this.layoutParams.y);
            // Lower limit is the live screen height minus the bottom margin minus the view height,
            // e.g. 1080 − 96 − 120 = 864 caps y.
            this.layoutParams.y = Math.min((BaseFloatView.getScreenHeight(this.context) - this.landscapeMargins.bottom) - this.rootLayout.getMeasuredHeight(), this.layoutParams.y);
        } else {
            this.layoutParams.y = Math.max(this.portraitMargins.top, this.layoutParams.y);
            this.layoutParams.y = Math.min((BaseFloatView.getScreenHeight(this.context) - this.portraitMargins.bottom) - this.rootLayout.getMeasuredHeight(), this.layoutParams.y);
        }
        fadeToCircle();
        updateLayout();
    }

    @Override
    public void onMoveEnd(int x, int y) {
        super.onMoveEnd(x, y);
        // The side is chosen by the left edge: with screenWidth 1080, x 600 goes right (600 > 540)
        // and x 540 goes left. The expanded or collapsed state is kept.
        if (this.layoutParams.x > this.screenWidth / 2) {
            if (isExpanded()) {
                expandRight();
            } else {
                collapseRight();
            }
        } else if (isExpanded()) {
            expandLeft();
        } else {
            collapseLeft();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For a 1080×2400 device, landscape gives width 2400 and height 1080, and portrait the
        // reverse.
        this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (this.landscape) {
            this.screenWidth = this.longSide;
            this.screenHeight = this.shortSide;
        } else {
            this.screenWidth = this.shortSide;
            this.screenHeight = this.longSide;
        }
        placeAtDefault();
    }

    private <T extends View> T findViewByName(String name) {
        return this.contentView.findViewById(ResourceUtils.getId(name));
    }

    @Override
    @Nullable
    protected FloatViewOptions createFloatParams() {
        return null;
    }

    /**
     * Which edge the view docks to, and whether its text label is showing.
     */
    enum DockState {
        LEFT_NORMAL, LEFT_EXPEND, RIGHT_NORMAL, RIGHT_EXPEND
    }

    static class EdgeMargins {
        int left;
        int top;
        int right;
        int bottom;
    }

}
