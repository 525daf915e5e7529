/*
 * Shows one feedback thread: its message list, thumb-up and thumb-down voting, and a way to leave
 * a reply. The thread id comes from the arguments, and loadDetail checks the network before it
 * calls FeedbackApi.getThreadDetail. The network check either shows the no-network card or shows
 * the content with a spinner. showDetail and renderDetail fill the list and set the vote buttons
 * from the loaded detail. Votes change the buttons and show a thanks toast before
 * FeedbackApi.reportHelpful is called, and lastClickTime limits them to one every two seconds.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.base.utils.DeviceInfo;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.feedback.adapter.FeedbackDetailAdapter;
import com.ss.union.game.sdk.feedback.api.FeedbackApi;
import com.ss.union.game.sdk.feedback.module.FeedbackDetail;
import com.ss.union.game.sdk.feedback.view.FeedbackHeaderView;

public class LGUserFeedbackDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String LOG_TAG = "Feedback";

    public static final String FEEDBACK_ID_KEY = "key_feedback_id";

    private View rootView;
    private FeedbackHeaderView headerView;
    private ListView detailList;
    private LinearLayout thumbUpLayout;
    private ImageView thumbUpImage;
    private LinearLayout thumbDownLayout;
    private ImageView thumbDownImage;
    private TextView leaveMessageView;
    private NoNetWorkCard noNetworkCard;
    private LinearLayout contentContainer;
    /**
     * Package-private so other classes in this package can read it; renderDetail makes it visible
     * once a detail is shown.
     */
    LinearLayout toolsLayout;

    /**
     * Set to -1 when arguments exist but lack the key, and left at 0 when there are no arguments
     * at all.
     */
    private long feedbackId;

    private FeedbackDetailAdapter detailAdapter;

    /**
     * Handed to the leave-message dialog so it can be run later; it wraps this fragment.
     */
    public Runnable refreshCallback = new DetailLoadRunnable(this);

    /**
     * Time of the last accepted vote tap; starting at 0 means the first tap is always accepted.
     */
    private long lastClickTime = 0;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_user_feedback_detail";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            feedbackId = getArguments().getLong(FEEDBACK_ID_KEY, -1);
        }
    }

    @Override
    protected void initListener() {
        headerView.listenBack(new DetailBackClickListener(this));   //返回事件
        headerView.listenClose(new DetailCloseClickListener(this));    //关闭界面
        thumbUpLayout.setOnClickListener(new ClickListener(this));  //点赞
        thumbDownLayout.setOnClickListener(new ClickListener(this)); //点踩
        leaveMessageView.setOnClickListener(new ClickListener(this)); //留言
        noNetworkCard.listenRetryClick(new DetailToggleClickListener(this));   //无网络点击事件
    }

    @Override
    protected void initView() {
        rootView = findViewById("lg_feedback_detail_root_view");
        headerView = findViewById("lg_feedback_header_view");
        detailList = findViewById("user_feedback_detail_list_view");
        thumbUpLayout = findViewById("user_feedback_detail_thumb_up_layout");
        thumbUpImage = findViewById("user_feedback_detail_thumb_up_image");
        thumbDownLayout = findViewById("user_feedback_detail_thumb_down_layout");
        thumbDownImage = findViewById("user_feedback_detail_thumb_down_image");
        leaveMessageView = findViewById("user_feedback_detail_leave_a_message");
        noNetworkCard = findViewById("lg_feedback_card_no_network");
        contentContainer = findViewById("lg_feedback_detail_main_container");
        toolsLayout = findViewById("lg_feedback_detail_tools_layout");
        fitStatusBar(rootView);
    }

    @Override
    protected void loadData() {
        loadDetail(false);
    }

    @Override
    public void onClick(View view) {
        if (view == thumbUpLayout) {
            if (allowClick()) {
                submitThumbUp();
            } else {
                ToastManager.getInstance().show(ResourceUtils.getString("lg_common_operating_frequency"));
            }
        } else if (view == thumbDownLayout) {
            if (allowClick()) {
                submitThumbDown();
            } else {
                ToastManager.getInstance().show(ResourceUtils.getString("lg_common_operating_frequency"));
            }
        } else if (view == leaveMessageView) {
            // Leaving a message is not throttled by allowClick, unlike the two vote buttons.
            LGFeedbackLeaveMessageFragment.showDialog(feedbackId, refreshCallback);
        }
    }

    public static LGUserFeedbackDetailFragment newInstance(Bundle data) {
        LGUserFeedbackDetailFragment fragment = new LGUserFeedbackDetailFragment();
        fragment.setArguments(data);
        return fragment;
    }

    private boolean allowClick() {
        // Only accepted taps move lastClickTime, so rejected taps do not push the window back.
        // Example: taps at 0 ms, 1500 ms and 2100 ms give accepted, rejected (1500 < 2000) and
        // accepted (2100 - 0 >= 2000).
        if (System.currentTimeMillis() - lastClickTime < 2000) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * true sends a thumb-up and false a thumb-down; the result goes to ThumbVoteCallback, which
     * holds this fragment.
     */
    private void sendThumbVote(boolean helpful) {
        FeedbackApi.reportHelpful(feedbackId, helpful, new ThumbVoteCallback(this));
    }

    /**
     * With updateAdapter true, jumping to the last row comes after scrollToNewReply, so it
     * replaces that immediate selection; the delayed runnable queued there still runs afterwards.
     */
    void showDetail(boolean updateAdapter, FeedbackDetail detail) {
        setDetailAdapter(detail);
        scrollToNewReply(detailAdapter, detail);
        if (updateAdapter) {
            int position = detailAdapter.getCount() - 1;
            detailList.setSelection(position);
        }
    }

    private void setDetailAdapter(FeedbackDetail detail) {
        // The adapter is created once and then reused through setDetail, so the ListView keeps the
        // same adapter across reloads.
        if (detailAdapter == null) {
            detailAdapter = new FeedbackDetailAdapter(detail);
            detailList.setAdapter(detailAdapter);
        } else {
            detailAdapter.setDetail(detail);
        }
    }

    /**
     * Selects the row one past the index of the first message flagged isNewReply. Example: flags
     * [false, false, true] give i = 2 and position 3. A position of 0 means no message is flagged
     * or the list is null, because any match gives at least 1.
     */
    private void scrollToNewReply(FeedbackDetailAdapter adapter, FeedbackDetail detail) {
        int position = 0;
        if (detail.messages != null) {
            for (int i = 0; i < detail.messages.size(); i++) {
                if (detail.messages.get(i).isNewReply) {
                    position = i + 1;
                    break;
                }
            }
        }
        if (position == 0) {
            return;
        }

        detailList.setSelection(position);
        // After selecting the row, ScrollToReplyRunnable is queued on the list to run 2000 ms
        // later with the same adapter.
        detailList.postDelayed(new ScrollToReplyRunnable(this, adapter), 2000);
    }

    void loadDetail(boolean updateAdapter) {
        // When offline, no request is sent and the spinner is never shown; the card's retry
        // listener from initListener is the way back in.
        if (!DeviceInfo.isNetworkAvailable()) {
            noNetworkCard.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            return;
        }
        noNetworkCard.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        showLoading();

        // updateAdapter is passed through the callback, so the caller decides whether the reply
        // ends up with the list scrolled to the last row.
        FeedbackApi.getThreadDetail(feedbackId, new DetailSubmitCallback(this, updateAdapter));
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected String statusBarColor() {
        return "#FFFFFF";
    }

    /**
     * The network check comes first; once it passes, the buttons and the thanks toast change
     * before the request, whatever its outcome.
     */
    private void submitThumbUp() {
        if (!DeviceInfo.isNetworkAvailable()) {
            ToastManager.getInstance().show(ResourceUtils.getString("error_no_network"));
            return;
        }
        selectThumbUp();
        ToastManager.getInstance().show(ResourceUtils.getString("lg_feedback_thanks"));
        sendThumbVote(true);
    }

    private void submitThumbDown() {
        if (!DeviceInfo.isNetworkAvailable()) {
            ToastManager.getInstance().show(ResourceUtils.getString("error_no_network"));
            return;
        }
        selectThumbDown();
        ToastManager.getInstance().show(ResourceUtils.getString("lg_feedback_thanks"));
        sendThumbVote(false);
    }

    /**
     * Disabling the chosen button blocks a repeat of the same vote, while enabling the other one
     * still allows switching.
     */
    private void selectThumbUp() {
        thumbUpImage.setImageResource(ResourceUtils.getDrawable("lg_thumb_up_light"));
        thumbDownImage.setImageResource(ResourceUtils.getDrawable("lg_thumb_down_gray"));
        thumbUpLayout.setEnabled(false);
        thumbDownLayout.setEnabled(true);
    }

    private void selectThumbDown() {
        thumbDownImage.setImageResource(ResourceUtils.getDrawable("lg_thumb_down_light"));
        thumbUpImage.setImageResource(ResourceUtils.getDrawable("lg_thumb_up_gray"));
        thumbUpLayout.setEnabled(true);
        thumbDownLayout.setEnabled(false);
    }

    void renderDetail(FeedbackDetail detail) {
        toolsLayout.setVisibility(View.VISIBLE);
        // thumbStatus 1 means thumb-up, 2 means thumb-down, and 0 or any other value resets both
        // buttons to gray and enabled.
        switch (detail.thumbStatus) {
            case 1: {
                selectThumbUp();
                break;
            }
            case 2: {
                selectThumbDown();
                break;
            }
            case 0:
            default:
                resetThumbState();
                break;

        }
    }

    private void resetThumbState() {
        thumbUpImage.setImageResource(ResourceUtils.getDrawable("lg_thumb_up_gray"));
        thumbDownImage.setImageResource(ResourceUtils.getDrawable("lg_thumb_down_gray"));
        thumbUpLayout.setEnabled(true);
        thumbDownLayout.setEnabled(true);
    }
}
