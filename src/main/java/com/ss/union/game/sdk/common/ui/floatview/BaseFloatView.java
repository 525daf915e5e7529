/*
 * Keeps a draggable view in its own application window, using the top activity known to
 * ActivityCallbacks as its context. The constructor builds the DragLayout content at once and
 * posts the rest to the main thread: createFloatParams, then inflateView for the subclass to fill
 * contentView, then setupWindow for the window parameters, then addView. Until that posted step
 * runs, layoutParams is null and contentView has no parent. DragLayout turns finger moves into
 * onMove calls, which shift the window by each step, and calls onMoveEnd when a drag is lifted or
 * cancelled.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

/**
 * A draggable view in its own window over the top Activity. Subclasses fill contentView in
 * inflateView and may adjust layoutParams in setupWindow; both run, and the window is added, on the
 * main thread right after construction (so a subclass's own field initialisers have run).
 * Drags report onMove with the step and onMoveEnd when the finger is lifted; a touch that does not
 * move reaches the content's click listeners.
 */
public abstract class BaseFloatView {
    protected Context context;
    protected ViewGroup contentView;
    protected WindowManager.LayoutParams layoutParams;
    protected int screenWidth;
    protected int screenHeight;

    private final WindowManager windowManager;

    public BaseFloatView() {
        context = ActivityCallbacks.getTopActivity();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = getScreenWidth(context);
        screenHeight = getScreenHeight(context);
        // Created here rather than in the posted step, so contentView exists as soon as the
        // constructor returns.
        contentView = new DragLayout(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                createFloatParams();
                inflateView();
                setupWindow();
                windowManager.addView(contentView, layoutParams);
            }
        });
    }

    protected abstract void inflateView();

    protected FloatViewOptions createFloatParams() {
        return null;
    }

    protected void setupWindow() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void onMove(int x, int y, int dx, int dy) {
        // The window moves by the step dx, dy; the absolute x and y are only passed on for
        // overrides.
        layoutParams.x += dx;
        layoutParams.y += dy;
        updateLayout();
    }

    public void onMoveEnd(int x, int y) {
    }

    public void moveToX(int x) {
        layoutParams.x = x;
        updateLayout();
    }

    public void updateLayout() {
        // Skipped while the view is not attached to a window, because updateViewLayout throws for
        // a view that the WindowManager does not hold.
        if (contentView.getParent() != null) {
            windowManager.updateViewLayout(contentView, layoutParams);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private class DragLayout extends FrameLayout {
        private final int touchSlop;
        private float lastX;
        private float lastY;
        private boolean dragging;

        DragLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates are used because the view moves with its window, so
                // view-local positions would shift under the finger during a drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Measured from the down point: once either axis passes the touch slop, the
                // gesture is taken from the children, which then get a cancel. A touch that stays
                // below the slop still reaches their click listeners.
                dragging = Math.abs(event.getRawX() - lastX) > touchSlop || Math.abs(event.getRawY() - lastY) > touchSlop;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // The first move handled here still measures from the down point, because
                    // interception does not update lastX. For example, down at 100, intercepted at
                    // 112 and next move at 115 gives a step of 15, so the window catches up the
                    // whole distance.
                    onMove(x, y, (int) (x - lastX), (int) (y - lastY));
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // onMoveEnd is reported only after a drag, not for a tap that ended on this
                    // layout.
                    if (dragging) {
                        onMoveEnd(x, y);
                    }
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
