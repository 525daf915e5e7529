/*
 * Confirms that a feedback submission went through and offers two ways to open the record list: a
 * header link and a button. Whether the header shows a red dot for unread replies comes from the
 * Bundle written by newInstance. onCreate reads it into showRedDot before initView passes it to
 * the header. navigateToRecord clears that dot and then moves to the record list.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.feedback.view.FeedbackHeaderView;

public class LGFeedbackSubmitSuccessFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static final String RED_DOT_STATUS_KEY = "key_red_dot_status";  //显示红点的状态

    private View containerView;
    private View recordButton = null;

    private FeedbackHeaderView headerView;
    /**
     * Defaults to false, so the dot stays hidden when the fragment is built without newInstance.
     */
    private boolean showRedDot = false;

    @Override
    protected String getLayoutId() {
        return "lg_feedback_fragment_submit_success";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        headerView.listenClose(new SubmitSuccessCloseClickListener(this)); //关闭弹窗
        headerView.listenBack(new SubmitSuccessBackClickListener(this));
        headerView.listenJumpFeedbackRecord(new SubmitSuccessGoClickListener(this));  //查看反馈
        // Only this button is wrapped in antiShake; the header callbacks above are attached
        // unwrapped.
        recordButton.setOnClickListener(antiShake(new SubmitSuccessDoneClickListener(this)));
    }

    @Override
    protected void initView() {
        containerView = findViewById("lg_submit_success_container");
        recordButton = findViewById("lg_view_record");
        headerView = this.findViewById("lg_submit_header");

        headerView.showRecord(true);
        // Relies on onCreate having already read the argument, which Android guarantees because
        // onCreate runs before the view is built.
        headerView.showRecordRedDot(showRedDot);
        fitStatusBar(containerView);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            showRedDot = data.getBoolean(RED_DOT_STATUS_KEY, false);
        }
    }

    public static LGFeedbackSubmitSuccessFragment newInstance(boolean isHaveReply) {
        LGFeedbackSubmitSuccessFragment fragment = new LGFeedbackSubmitSuccessFragment();
        Bundle data = new Bundle();
        data.putBoolean(RED_DOT_STATUS_KEY, isHaveReply);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected String statusBarColor() {
        return "#ffffff";
    }

    final void navigateToRecord() {
        // The dot is cleared before navigating, so coming back to this screen does not show it
        // again.
        headerView.showRecordRedDot(false);
        navigation(LGFeedbackRecordFragment.newInstance());
    }
}
