/*
 * A fluent holder of a message dialog's content: each setter stores one value and returns the same
 * builder so calls chain, and all fields stay public for the dialog to read directly.
 */
package com.ss.union.game.sdk.internal.shared.dialog.builder;

/**
 * What a message dialog shows (title, message, buttons) and how it may be dismissed; read by the
 * dialog that StandardFragmentDialog.show opens.
 */
public class DialogBuilder {
    /**
     * A text left unset stays null, and calling the same setter again overwrites the earlier
     * value.
     */
    public String title;
    public String message;
    public String positiveButton;
    public String negativeButton;
    /**
     * These three flags stay false unless their setters are called, so the dialog reads false for
     * whichever one the caller skipped.
     */
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean showClose;

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(String text) {
        this.positiveButton = text;
        return this;
    }

    public DialogBuilder setNegativeButton(String text) {
        this.negativeButton = text;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }
}
