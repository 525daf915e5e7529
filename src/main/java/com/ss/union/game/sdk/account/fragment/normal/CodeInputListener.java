/*
 * Passes the code finished in the verification field to the owning fragment, which reports a login
 * click and asks its presenter to log in with that code.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;

class CodeInputListener implements VerifyCodeEditText.OnTextFinishListener {
    final SmsCodeFragment fragment;

    CodeInputListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextFinish(String text) {
        SmsCodeFragment.submitCode(fragment, text);
    }
}
