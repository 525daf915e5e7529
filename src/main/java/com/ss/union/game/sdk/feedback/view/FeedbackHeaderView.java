/*
 * Header bar of the feedback screens. It reads an optional title from XML attributes, then binds
 * the back, close, record and red-dot views from the lg_feedback_header layout. Callers register
 * click handlers through the listen methods, and each handler is wrapped by antiShake. Callers
 * toggle the record entry and its dot with the show methods. Both start invisible, so they appear
 * only after showRecord or showRecordRedDot is called with true.
 */
package com.ss.union.game.sdk.feedback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.base.view.CardView;

@Keep
public class FeedbackHeaderView extends CardView {

    /**
     * Title text read by init; it stays null when the view is built without attributes.
     */
    private String mTitleStr;

    private ImageView mIvBack;
    private TextView mTvClose;
    private View mTvRecord;
    private View mRecordDot;
    private TextView mTvTitle;

    public FeedbackHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public FeedbackHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    /**
     * Runs only when XML attributes are given, and falls back to the lg_user_feedback_title string
     * when titleText is empty or missing. Any error while reading is printed and swallowed,
     * leaving the title as it was. The TypedArray is recycled in finally whether or not reading
     * succeeded.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray ta = null;
            try {
                ta = context.obtainStyledAttributes(attrs, ResourceUtils.getStyleableArray("styleable", "FeedbackHeaderView"), defStyleAttr, 0);
                mTitleStr = ta.getString(ResourceUtils.getStyleableIndex("styleable", "FeedbackHeaderView_titleText"));
                if (TextUtils.isEmpty(mTitleStr)) {
                    mTitleStr = ResourceUtils.getString("lg_user_feedback_title");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }
    }

    @Override
    public String getLayoutName() {
        return "lg_feedback_header";
    }

    @Override
    public void initView() {
        super.initView();
        mIvBack = findViewById(ResourceUtils.getViewId("lg_user_feedback_back"));
        mTvClose = findViewById(ResourceUtils.getViewId("lg_user_feedback_close"));
        mTvRecord = findViewById(ResourceUtils.getViewId("lg_user_feedback_record"));
        mRecordDot = findViewById(ResourceUtils.getViewId("lg_user_feedback_record_reddot"));
        mTvTitle = findViewById(ResourceUtils.getViewId("lg_user_feedback_title"));
        // Shows whatever title init has stored, which may be null.
        mTvTitle.setText(mTitleStr);
        // INVISIBLE rather than GONE keeps these views' space in the layout while they are hidden.
        mTvRecord.setVisibility(View.INVISIBLE);
        mRecordDot.setVisibility(View.INVISIBLE);
        // Widens the small back icon's tap area by 5 through DensityUtils.
        DensityUtils.expandTouchArea(mIvBack, 5);
    }

    /**
     * Each listen method does nothing if its view has not yet been bound by initView.
     */
    public void listenBack(View.OnClickListener listener) {
        if (mIvBack != null) {
            mIvBack.setOnClickListener(antiShake(listener));
        }
    }

    public void listenClose(View.OnClickListener listener) {
        if (mTvClose != null) {
            mTvClose.setOnClickListener(antiShake(listener));
        }
    }

    public void listenJumpFeedbackRecord(View.OnClickListener listener) {
        if (mTvRecord != null) {
            mTvRecord.setOnClickListener(antiShake(listener));
        }
    }

    /**
     * There is no null check here, unlike the listen methods, so this must run only after initView
     * has bound the record view.
     */
    public void showRecord(boolean show) {
        if (show) {
            mTvRecord.setVisibility(View.VISIBLE);
        } else {
            mTvRecord.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rule as showRecord: it needs initView to have bound the dot view first.
     */
    public void showRecordRedDot(boolean show) {
        if (show) {
            mRecordDot.setVisibility(View.VISIBLE);
        } else {
            mRecordDot.setVisibility(View.INVISIBLE);
        }
    }
}
