/*
 * Draws the ImageView's normal content and then, once showBorder has been called, a grey stroke
 * one dp wide around its edge; nothing turns the border off again.
 */
package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * An ImageView that can draw a thin grey border around itself.
 */
public class BorderImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBorder;

    public BorderImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#FFE5E5E5"));
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void showBorder() {
        showBorder = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) {
            // A stroke is centred on its path, so insetting the rectangle by half the width keeps
            // the whole line inside the view: at density 2 the line runs from 1 to width − 1.
            float half = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
