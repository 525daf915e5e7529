/*
 * Builds a message dialog from a DialogBuilder's fields and hands its button clicks to a
 * BaseRealNameHandler. show stores the builder and handler on a new fragment and displays it
 * through the common DialogBuilder, using the builder's cancelable flag. initArgument then stops a
 * fragment that has no builder. initView fills or hides each text, and initListener wires the
 * three buttons.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.internal.shared.dialog.builder.DialogBuilder;
import com.ss.union.game.sdk.internal.shared.dialog.callback.BaseRealNameHandler;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

/**
 * A message dialog built from a DialogBuilder: title, message, positive and negative buttons and an
 * optional close button. Each button is offered to the handler first; when the handler does not take
 * it (or there is none), the dialog closes.
 */
public class StandardFragmentDialog extends BaseFragment<BaseRealNameHandler, BaseFragmentPresenter> {

    /**
     * Set only by show, before display, and kept in a field rather than in the arguments bundle.
     */
    private DialogBuilder builder;

    public static void show(DialogBuilder builder, BaseRealNameHandler handler) {
        StandardFragmentDialog fragment = new StandardFragmentDialog();
        fragment.builder = builder;
        fragment.setCallback(handler);
        // Two builders meet here: the parameter carries the dialog's content and flags, while the
        // common DialogBuilder wraps the fragment in order to show it.
        new com.ss.union.game.sdk.common.dialog.DialogBuilder(fragment).setCancelable(builder.cancelable).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_standard_dialog";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Returns false when no builder was set, for example when the fragment was created other
        // than through show. initView and the listeners read builder without a null check.
        return builder != null;
    }

    @Override
    protected void initView() {
        // Cancelling on an outside touch comes from its own builder flag, separate from the
        // cancelable flag given at show.
        getDialog().getDialog().setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setText("lg_standard_dialog_title", builder.title);
        setText("lg_standard_dialog_message", builder.message);
        setText("lg_standard_dialog_positive", builder.positiveButton);
        setText("lg_standard_dialog_negative", builder.negativeButton);
        // The close button has no text, so its visibility follows showClose instead of setText's
        // empty rule.
        findViewById("lg_standard_dialog_close").setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
    }

    private void setText(String id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        // An empty or null text hides its view. For example, a builder with no negativeButton
        // shows a dialog with a single button.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById("lg_standard_dialog_positive").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive click goes to onShowWindow. A true return means the handler took
                // the click, and the dialog stays open.
                if (getCallback() == null || !getCallback().onShowWindow(StandardFragmentDialog.this)) {
                    close();
                }
            }
        });
        findViewById("lg_standard_dialog_negative").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the positive button: when there is no handler, or the handler
                // returns false, the dialog closes.
                if (getCallback() == null || !getCallback().onNegativeClick(StandardFragmentDialog.this)) {
                    close();
                }
            }
        });
        findViewById("lg_standard_dialog_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() == null || !getCallback().onCloseClick(StandardFragmentDialog.this)) {
                    close();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }
}
