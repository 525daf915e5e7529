/*
 * Debug page that lists SDK component versions as one scrollable block of text, shown as a dialog
 * through show. initView binds the close button and the text view by resource name. initData and
 * initListener then use those views, so initView has to run before them.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;

public class SdkVersionFragment extends BaseFragment {

    View closeButton;
    TextView contentView;

    @Override
    protected boolean initArgument(Bundle bundle) {
        // The page needs no arguments, so it always accepts the bundle.
        return true;
    }

    @Override
    protected void initData() {
        StringBuilder builder = new StringBuilder();
        // The versions are fixed strings, and the entries reading "null" are literal text. Each
        // entry ends with a newline except the last one.
        builder.append("LightGameSDK：").append("1.4.2.1").append("\n")
                .append("穿山甲M：").append("null").append("\n")
                .append("穿山甲：").append("null").append("\n")
                .append("深度转化：").append("6.3.0").append("\n")
                .append("APM SDK：").append("1.4.0").append("\n")
                .append("信通院 SDK：").append("null").append("\n")
                .append("手机一键登录 SDK：").append("0.0.1.4").append("\n")
                .append("抖音登录 SDK：").append("0.0.1.3").append("\n")
                .append("滑块验证 SDK：").append("1.1.1-alpha.0");

        this.contentView.setText(builder.toString());
    }

    @Override
    protected void initListener() {
        this.closeButton.setOnClickListener(new SdkVersionCloseListener(this));
    }

    @Override
    protected void initView() {
        this.closeButton = findViewById("id_lg_fragment_sdk_version_close");
        this.contentView = this.findViewById("id_lg_fragment_sdk_version_content");
        // Lets the TextView scroll its own text when the list is taller than the view.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_sdk_version";
    }

    public static void show() {
        // Wraps a new fragment in a DialogBuilder, so each call shows a fresh instance.
        new DialogBuilder(new SdkVersionFragment()).show();
    }
}
