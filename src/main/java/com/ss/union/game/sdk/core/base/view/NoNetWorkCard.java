/*
 * A CardView that inflates the no-network layout, finds its retry button once inflated, and lets a
 * caller attach a debounced click listener to it.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.union.game.sdk.base.utils.ResourceUtils;

/**
 * The "no network" card with a retry button.
 */
public class NoNetWorkCard extends CardView {

    /**
     * Null until initView runs after inflation from XML. A card built in code with its
     * constructors alone never sets it.
     */
    private View retryButton;

    public NoNetWorkCard(Context context) {
        super(context);
    }

    public NoNetWorkCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNetWorkCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getLayoutName() {
        return "lg_no_net_work_card";
    }

    @Override
    public void initView() {
        retryButton = findViewById(ResourceUtils.getId("lg_no_net_work_retry"));
    }

    public void listenRetryClick(View.OnClickListener listener) {
        // When no retry button was found, the listener is dropped without notice.
        if (retryButton != null) {
            retryButton.setOnClickListener(antiShake(listener));
        }
    }
}
