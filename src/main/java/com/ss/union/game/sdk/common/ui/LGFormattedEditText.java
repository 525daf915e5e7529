/*
 * Rewrites the text after every edit into space-separated groups, with the group sizes taken from
 * the format style. The watcher strips the spaces, regroups the text with format and writes it
 * back only when it differs. The formatting flag stops that write from being formatted again.
 */
package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that shows its digits in groups separated by a space. The format style gives the
 * group sizes digit by digit, e.g. "344" (the default, a mainland mobile number: 138 1234 5678) or
 * "333333333333333333". Digits beyond the last group stay together.
 */
public class LGFormattedEditText extends EditText {

    private String formatStyle = "344";
    /**
     * True only while the watcher's own replace runs; that replace fires afterTextChanged again,
     * and this flag makes the nested call return at once.
     */
    private boolean formatting;

    public LGFormattedEditText(Context context) {
        super(context);
        init();
    }

    public LGFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LGFormattedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public void setFormatStyle(String formatStyle) {
        this.formatStyle = formatStyle;
        // Setting the current text again sends it through the watcher, so the new style applies at
        // once.
        setText(getText());
    }

    String format(String text) {
        // Only spaces are removed; any other character is kept and counted like a digit.
        String digits = text.replace(" ", "");
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < formatStyle.length() && pos < digits.length(); i++) {
            // Each style character is read as a group size; '0', or any character below it, gives
            // no group and is skipped.
            int size = formatStyle.charAt(i) - '0';
            if (size <= 0) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            int end = Math.min(digits.length(), pos + size);
            out.append(digits, pos, end);
            pos = end;
        }
        // Whatever the style does not cover is appended with no space: "1381234567890" with "344"
        // gives "138 1234 567890".
        return out.append(digits.substring(pos)).toString();
    }
}
