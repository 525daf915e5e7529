/*
 * Bottom dialog where a user leaves a message on an existing feedback thread. showDialog packs the
 * thread id into the arguments and stores the result runnable, and initData reads the id back. On
 * submit the trimmed text is checked and a loading state is shown. The message then goes through
 * FeedbackApi.createPost, at once when no pictures are attached or after the photo card's
 * compression when they are. Failures hide loading, show a result toast and track a message_fail
 * event with the error code.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.base.utils.DeviceInfo;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.feedback.analytics.FeedbackTracker;
import com.ss.union.game.sdk.feedback.api.FeedbackApi;
import com.ss.union.game.sdk.feedback.view.AddPhotoCard;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈详情页的留言内容输入框
 */
public class LGFeedbackLeaveMessageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Submission needs at least this many characters after trimming.
     */
    private static final int minInputLength = 3;

    private View rootView;
    private ImageView closeIcon;
    EditText editText;
    private TextView countText;
    private TextView submitButton;
    AddPhotoCard photoCard;

    /**
     * Thread id read in initData; it stays 0 when the argument is absent.
     */
    private long feedbackId;

    /**
     * Set through setResultCallback by showDialog; it stays null unless a caller supplies one.
     */
    Runnable resultCallback;

    private void submit() {
        // validateInput returns true when the input is rejected, after it has shown its own toast,
        // so no loading state is started.
        if (validateInput()) {
            return;
        }

        showLoading();

        // Without pictures the post is sent at once with a null image list, so createPost leaves
        // the images field out.
        if (!photoCard.containsPicture()) {
            submitWithImages(null);
            return;
        }

        // With pictures, sending waits for the photo card's compression result, which is handed to
        // PictureSelectCallback.
        photoCard.asyncWaitCompressResult(new PictureSelectCallback(this));
        Map<String, String> map = new HashMap<>();
        map.put(FeedbackTracker.feedbackClick, FeedbackTracker.submitMessageClick);
        FeedbackTracker.track(map);
    }

    final void showSubmitFailure() {
        try {
            showToast(ResourceUtils.getDrawableId("lg_user_feedback_submit_result_failure"),
                    ResourceUtils.getString("lg_user_feedback_submit_picture_result_toast_failure"));
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    public void back() {
        // The keyboard is hidden before the base class handles back.
        KeyboardUtils.hideSoftInput(getContext(), editText);
        super.back();
    }

    @Override
    protected void initData() {
        // Without arguments feedbackId keeps its default of 0; the key read here is the one
        // showDialog writes.
        if (getArguments() != null) {
            feedbackId = getArguments().getLong("key_feedback_id", 0);
        }
    }

    @Override
    protected void initListener() {
        rootView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        submitButton.setOnClickListener(new ClickListener(this));

        // Focus is enabled and requested before the task is posted, so the field already holds
        // focus when that task runs 100 ms later.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(new HideKeyboardRunnable(this), 100);
        editText.addTextChangedListener(new CountTextWatcher(this));
    }

    @Override
    protected void initView() {
        rootView = findViewById("lg_feedback_leave_message_root_view");
        closeIcon = findViewById("lg_feedback_leave_message_iv_close");
        editText = findViewById("lg_feedback_leave_message_et");
        countText = findViewById("lg_feedback_leave_message_text_num");
        submitButton = findViewById("lg_feedback_leave_message_submit_btn");
        photoCard = findViewById("lg_feedback_leave_message_add_photo_card");

        fitStatusBar(rootView);
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_feedback_leave_message";
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. Clicks on other views are ignored, and a click on the
        // root view only hides the keyboard.
        if (v == closeIcon) {
            back();
        } else if (v == submitButton) {
            submit();
        } else if (v == rootView) {
            KeyboardUtils.hideSoftInput(getContext(), editText);
        }
    }

    private boolean validateInput() {
        // For example, "  ab " trims to "ab", whose length 2 is below 3, so a toast appears and
        // submission stops. Length is checked before the network, so short input gets only the
        // length message.
        if (getInputText().length() < minInputLength) {
            ToastManager.getInstance().showText(ResourceUtils.getString("lg_feedback_min_input_num"));
            return true;
        }

        if (!DeviceInfo.isNetworkAvailable()) {
            ToastManager.getInstance().showText(ResourceUtils.getString("error_no_network"));
            return true;
        }

        return false;
    }

    /**
     * @param feedbackId 反馈id
     * @param callback   提交结果回调
     */
    public static void showDialog(long feedbackId, Runnable callback) {

        // The id travels in a Bundle under key_feedback_id, the same key initData reads.
        Bundle b = new Bundle();
        b.putLong("key_feedback_id", feedbackId);

        LGFeedbackLeaveMessageFragment fragment = LGFeedbackLeaveMessageFragment.newInstance(b);
        fragment.setResultCallback(callback);
        new DialogBuilder(fragment).setAnimation(DialogBuilder.DialogAnimation.BOTTOM).setCancelable(true).show();
    }

    private String getInputText() {
        // Leading and trailing whitespace is removed, both for the length check and for the text
        // that is sent.
        return editText.getText().toString().trim();
    }

    private void reportFailure(int code) {
        Map<String, String> map = new HashMap<>();
        map.put(FeedbackTracker.feedbackClick, FeedbackTracker.submitMessageClick);
        map.put(FeedbackTracker.feedbackResult, FeedbackTracker.messageFail);
        // The numeric code is sent as text, so -205 becomes "-205".
        map.put(FeedbackTracker.feedbackError, code + "");
        FeedbackTracker.track(map);
    }

    public static LGFeedbackLeaveMessageFragment newInstance(Bundle bundle) {
        LGFeedbackLeaveMessageFragment fragment = new LGFeedbackLeaveMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setResultCallback(Runnable resultCallback) {
        this.resultCallback = resultCallback;
    }

    @SuppressLint("SetTextI18n")
    void updateCount(String text) {
        // Shows the current length over 50, so "hello" gives "5/50"; this code only labels the
        // count and does not limit input.
        countText.setText(text.length() + "/50");
    }

    void submitWithImages(final String[] imageUrl) {

        // The text is read when the request is built, not when the button was clicked.
        FeedbackApi.createPost(feedbackId,
                getInputText(),
                imageUrl,
                new LeaveMessageSubmitCallback(this));
    }

    void onSubmitError(int code) {
        // Loading is hidden first, then the failure toast shows, then the failure event is tracked
        // with the code from the request.
        hideLoading();
        showSubmitResult(false);
        reportFailure(code);
    }

    /**
     * 显示留言提交结果
     */
    private void showSubmitResult(boolean success) {
        try {
            int icon;
            String content;
            if (success) {
                icon = ResourceUtils.getDrawableId("lg_user_feedback_submit_result_success");
                content = ResourceUtils.getString("lg_feedback_leave_message_success");
            } else {
                icon = ResourceUtils.getDrawableId("lg_user_feedback_submit_result_failure");
                content = ResourceUtils.getString("lg_feedback_leave_message_failure");
            }

            showToast(icon, content);
        } catch (Throwable ignored) {
        }
    }

    private void showToast(int icon, String content) {
        try {
            // No toast is built when the fragment has no activity or that activity is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // layout: lg_user_feedback_submit_result_toast
            View view = View.inflate(getActivity(), ResourceUtils.getLayoutId("lg_user_feedback_submit_result_toast"), null);
            ImageView imageView = view.findViewById(ResourceUtils.getId("lg_user_feedback_submit_result_toast_icon"));
            TextView textView = view.findViewById(ResourceUtils.getId("lg_user_feedback_submit_result_toast_content"));
            imageView.setImageResource(icon);
            textView.setText(content);

            ToastManager.getInstance().show(new ToastManager.Builder().setView(view).setText("placeHolder"));
        } catch (Throwable ignored) {
        }
    }
}
