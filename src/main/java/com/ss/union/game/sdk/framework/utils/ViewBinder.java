package com.ss.union.game.sdk.framework.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Chains set-up calls on one view; get() returns the view.
 */
public final class ViewBinder {

    /**
     * The one view every call acts on, fixed at construction.
     */
    private final View view;

    public ViewBinder(View view) {
        this.view = view;
    }

    public ViewBinder setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Like asTextView, this throws ClassCastException if the view is not a TextView.
     */
    public ViewBinder setText(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    /**
     * Checks that the view is a TextView (a ClassCastException otherwise).
     */
    public ViewBinder asTextView() {
        TextView.class.cast(view);
        return this;
    }

    public View get() {
        return view;
    }
}
