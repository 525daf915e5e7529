package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.base.utils.ResourceUtils;

/**
 * A view made of the layout named by getLayoutName. When inflated from XML it inflates that layout
 * into itself and then calls initData and initView (after the subclass constructor has read its
 * attributes).
 */
public class CardView extends FrameLayout {


    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getLayoutName() {
        return null;
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Android calls this only for a view inflated from XML. A card made with new neither inflates
     * its layout nor calls initData and initView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String layout = getLayoutName();
        // With a null or empty layout name (the default), nothing is inflated, but initData and
        // initView still run.
        if (!TextUtils.isEmpty(layout)) {
            LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId(layout), this, true);
        }
        // initData always runs before initView.
        initData();
        initView();
    }

    /**
     * Drops clicks that follow the last accepted one within 500 ms.
     */
    public View.OnClickListener antiShake(View.OnClickListener listener) {
        // Each call makes a new wrapper around the listener.
        return new ClickListener(listener);
    }
}
