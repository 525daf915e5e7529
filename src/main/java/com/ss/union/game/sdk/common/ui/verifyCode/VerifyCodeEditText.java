/*
 * Hides the EditText's own cursor, text colour and background, and its onDraw never calls super;
 * instead it draws four square blocks and writes the typed characters into them from the left. The
 * length filter caps the text at four characters. After each change the watcher redraws and, when
 * the length is exactly four, hands the text to the listener. onDraw reads Config on every frame.
 * setConfig also applies the input type and restarts the blinking cursor, a runnable that toggles
 * cursorOn and reposts itself.
 */
package com.ss.union.game.sdk.common.ui.verifyCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An input for an SMS code drawn as a row of blocks, one character each. When every block is
 * filled the listener gets the code.
 */
public class VerifyCodeEditText extends EditText {

    /**
     * Sets the number of blocks, the length filter and the length at which the listener fires.
     */
    private static final int BLOCK_COUNT = 4;

    public interface OnTextFinishListener {
        void onTextFinish(String text);
    }

    public static class Config {
        boolean cursorBlink = true;
        boolean cursorVisible = true;
        int cursorColor = Color.BLACK;
        /**
         * In sp; blockRadius and blockSpace are in dp and are multiplied by the display density in
         * onDraw.
         */
        int textSize = 20;
        int textColor = Color.BLACK;
        int blockBorderColor = Color.LTGRAY;
        int blockChooseBorderColor = Color.BLACK;
        int blockRadius;
        int blockSpace = 4;
        int blockTextColor;
        int inputType = 2;
        int errorColor = Color.RED;

        public Config setCursorBlink(boolean cursorBlink) {
            this.cursorBlink = cursorBlink;
            return this;
        }

        public Config setCursorVisible(boolean cursorVisible) {
            this.cursorVisible = cursorVisible;
            return this;
        }

        public Config setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        public Config setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setBlockBorderColor(int blockBorderColor) {
            this.blockBorderColor = blockBorderColor;
            return this;
        }

        public Config setBlockChooseBorderColor(int blockChooseBorderColor) {
            this.blockChooseBorderColor = blockChooseBorderColor;
            return this;
        }

        public Config setBlockRadius(int blockRadius) {
            this.blockRadius = blockRadius;
            return this;
        }

        public Config setBlockSpace(int blockSpace) {
            this.blockSpace = blockSpace;
            return this;
        }

        /**
         * The block fill colour; 0 leaves the blocks unfilled.
         */
        public Config setBlockTextColor(int blockTextColor) {
            this.blockTextColor = blockTextColor;
            return this;
        }

        public Config setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Config setErrorColor(int errorColor) {
            this.errorColor = errorColor;
            return this;
        }
    }

    /**
     * This default Config is drawn from until setConfig is called, but before then its cursor does
     * not blink and its input type is not applied.
     */
    private Config config = new Config();
    private OnTextFinishListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF block = new RectF();
    /**
     * Whether the blinking cursor is in its shown phase; onDraw draws the cursor only when this
     * and cursorVisible are both true.
     */
    private boolean cursorOn = true;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            cursorOn = !cursorOn;
            invalidate();
            // Reposts itself, so it runs every 500 ms until removeCallbacks; both setConfig and
            // onDetachedFromWindow remove it.
            postDelayed(this, 500);
        }
    };

    public VerifyCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setTextColor(Color.TRANSPARENT);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BLOCK_COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on every change that leaves exactly four characters, for example each time
                // the last character is retyped, not only once.
                if (s.length() == BLOCK_COUNT && listener != null) {
                    listener.onTextFinish(s.toString());
                }
            }
        });
    }

    public void setConfig(Config config) {
        this.config = config;
        setInputType(config.inputType);
        // Removed first so that a second setConfig does not leave two blink runnables posted,
        // which would toggle the cursor twice per period.
        removeCallbacks(blink);
        // Restarted in the shown phase so the cursor appears at once.
        cursorOn = true;
        if (config.cursorVisible && config.cursorBlink) {
            postDelayed(blink, 500);
        }
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    public void requestInputFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearText() {
        setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float space = config.blockSpace * density;
        // Blocks are square: the side is the width share left after the gaps, capped by the view
        // height. Width 400 px at density 2 with blockSpace 4 gives gaps of 8 and a side of
        // min((400 − 24) / 4, height) = min(94, height).
        float size = Math.min((getWidth() - space * (BLOCK_COUNT - 1)) / BLOCK_COUNT, getHeight());
        float radius = config.blockRadius * density;
        String text = getText().toString();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < BLOCK_COUNT; i++) {
            // Blocks start at the left edge; with side 94 and gap 8 they begin at 0, 102, 204 and
            // 306.
            float left = i * (size + space);
            // Inset by one dp on each side so the border stroke, one dp wide and centred on the
            // rectangle, is not clipped.
            block.set(left + density, density, left + size - density, size - density);
            if (config.blockTextColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(config.blockTextColor);
                canvas.drawRoundRect(block, radius, radius, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            // The block at the index equal to the text length is the next to be filled and gets
            // the chosen border; once there are four characters, no block gets it.
            paint.setColor(i == text.length() ? config.blockChooseBorderColor : config.blockBorderColor);
            canvas.drawRoundRect(block, radius, radius, paint);
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(config.textColor);
                // Ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down far enough to centre the glyphs vertically in the block.
                float baseline = block.centerY() - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(text.substring(i, i + 1), block.centerX(), baseline, paint);
            } else if (i == text.length() && config.cursorVisible && cursorOn) {
                paint.setColor(config.cursorColor);
                paint.setStrokeWidth(2 * density);
                // A vertical line through the block's centre, starting a quarter of the side below
                // its top and ending a quarter above its bottom.
                canvas.drawLine(block.centerX(), block.top + size / 4, block.centerX(), block.bottom - size / 4, paint);
            }
        }
    }
}
