/*
 * Checks two input views that reformat or report as their text changes: a phone field that inserts
 * spaces after digit groups given by a format style, and a verification-code field that reports
 * the code once every block is filled.
 */
package com.ss.union.game.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {

    @Test
    public void phoneDigitsAreGroupedByTheFormatStyle() {
        LGFormattedEditText phone = new LGFormattedEditText(RuntimeEnvironment.getApplication());
        // The default groups are 3-4-4, so eleven digits become "138 1234 5678".
        phone.setText("13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        // Each digit of the style is one group size; setting a new style reformats the current
        // text at once, so the 11 digits split as 3, 3, 3, 2.
        phone.setFormatStyle("333333333333333333");
        assertEquals("138 123 456 78", phone.getText().toString());
        // An appended digit joins the last unfinished group, which then holds 3.
        phone.getText().append("9");
        assertEquals("138 123 456 789", phone.getText().toString());
    }

    @Test
    public void theCodeIsReportedOnceEveryBlockIsFilled() {
        VerifyCodeEditText code = new VerifyCodeEditText(RuntimeEnvironment.getApplication());
        final String[] finished = new String[1];
        code.setOnTextFinishListener(new VerifyCodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String text) {
                finished[0] = text;
            }
        });
        // Three digits leave a block empty, so nothing is reported.
        code.setText("123");
        assertNull(finished[0]);
        // Five digits are typed in all, but only "1234" is reported, so four blocks are filled.
        code.getText().append("45");
        assertEquals("1234", finished[0]);
        // clearText leaves the field empty.
        code.clearText();
        assertEquals("", code.getText().toString());
    }
}
