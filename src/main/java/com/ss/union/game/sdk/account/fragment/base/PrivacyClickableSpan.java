package com.ss.union.game.sdk.account.fragment.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.union.game.sdk.account.AccountEvents.AccountTracker;
import com.ss.union.game.sdk.protocol.ProtocolUrls;

class PrivacyClickableSpan extends ClickableSpan {

    final BaseNormalLoginFragment fragment;

    PrivacyClickableSpan(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        ProtocolUrls.openPrivacyPage(fragment);
        AccountTracker.reportLaunchClick("phone_privacy");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
