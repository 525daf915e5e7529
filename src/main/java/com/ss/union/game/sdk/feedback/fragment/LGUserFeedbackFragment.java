package com.ss.union.game.sdk.feedback.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.DeviceInfo;
import com.ss.union.game.sdk.shared.utils.KeyboardHelper;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.utils.RichTextBuilder;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.feedback.adapter.QuestionAdapter;
import com.ss.union.game.sdk.feedback.analytics.FeedbackTracker;
import com.ss.union.game.sdk.feedback.api.FeedbackApi;
import com.ss.union.game.sdk.feedback.callback.LGUserFeedbackCallback;
import com.ss.union.game.sdk.feedback.picture.select.PictureSelectHelper;
import com.ss.union.game.sdk.feedback.view.AddPhotoCard;
import com.ss.union.game.sdk.feedback.view.FeedbackHeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback dialog fragment. It locks the activity to portrait while shown and restores the
 * previous orientation in onDestroyView. It shows a loading state until the question types arrive,
 * then enables submit once a type is chosen and a description is entered.
 */
public class LGUserFeedbackFragment extends BaseFragment {

    /**
     * Bundle key for the orientation that was in effect before show() forced portrait.
     */
    public static String orientationKey = "key_activity_orientation";

    private boolean keyboardShown = false;

    private Activity activity;
    View decorView;

    /**
     * 打开前的屏幕方向，关闭时恢复
     */
    private Integer orientation = null;

    private Handler mainHandler;

    private static final String TAG = "LGUserFeedbackFragment";

    private NoNetWorkCard noNetworkCard;

    private TextView questionTypeTitle;
    private GridView questionTypeGrid;
    private QuestionAdapter questionTypeAdapter;
    TextView questionDescTitle;
    EditText questionDescInput;
    TextView wordsLeftView;
    boolean hasRedDot = false;
    private boolean loadingStarted = false;

    private View frameView;
    View contentView;
    View bodyView;
    private TextView titleView;
    private View dividerView;
    private View lineView;
    ScrollView scrollView;
    private View scrollBodyView;
    private FeedbackHeaderView headerView;
    AddPhotoCard addPhotoCard;
    private KeyboardHelper keyboardHelper;
    private TextView submitButton;
    private int bodyHeight;

    /**
     * -1 means no type is selected, the same sentinel that updateSubmitButton checks on the
     * adapter.
     */
    private int selectedType = -1;

    /**
     * Passed to the callback's onClose when the view is destroyed.
     */
    boolean submitted = false;
    EditText phoneInput;
    private RelativeLayout loadingLayout;
    private ImageView loadingImage;
    private LGUserFeedbackCallback feedbackCallback;

    @Override
    protected void initData() {
        // Without the key, orientation stays null and onDestroyView leaves the orientation alone.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(orientationKey)) {
            orientation = bundle.getInt(orientationKey);
        }
        // Bound to the main looper, so delayed UI work posted here runs on the UI thread whatever
        // thread loadData is called from.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initListener() {
        headerView.showRecord(true);
        headerView.listenBack(new FeedbackBackClickListener(this));
        headerView.listenClose(new FeedbackBackButtonListener(this));
        headerView.listenJumpFeedbackRecord(new OpenRecordClickListener(this));

        addPhotoCard.addCompressListener(new PhotoCompressCallback(this));

        questionTypeAdapter.setOnItemClickListener(new ScrollOnItemClickListener(this));
        questionDescInput.addTextChangedListener(new DescTextWatcher(this));
        //提交
        submitButton.setOnClickListener(antiShake(new HideKeyboardSubmitListener(this)));
        // Starts disabled until updateSubmitButton sees both a selected type and non-empty text.
        submitButton.setEnabled(false);
        // Clicks on the scroll content and on the content area dismiss the keyboard. Wrapping them
        // in antiShake drops rapid repeat taps.
        scrollView.getChildAt(0).setOnClickListener(antiShake(new KeyboardHideClickListener(this)));

        contentView.setOnClickListener(antiShake(new KeyboardDismissClickListener(this)));
        //重试
        noNetworkCard.listenRetryClick(new RetryClickListener(this));
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> paras = new HashMap<>();
        paras.put("feedback_show", "feedback_mainpage_show");
        FeedbackTracker.track(paras);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity is stored before super runs, because initView dereferences it and may be
        // reached from the base class during this call.
        this.activity = getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {

        // SlideAnimationUpdater reads the decor view's screen position to cancel body animations
        // when the window is not at the top of the screen.
        decorView = activity.getWindow().getDecorView();

        int color = Color.parseColor("#FF9900");
        // Colours only the first character, range 0 to 1, in orange to mark the field as required.
        questionTypeTitle.setText(RichTextBuilder.from(ResourceUtils.getString("lg_user_feedback_question_type_title"))
                .setColor(color, 0, 1)
                .build());
        questionDescTitle.setText(RichTextBuilder.from(ResourceUtils.getString("lg_user_feedback_question_desc_title"))
                .setColor(color, 0, 1)
                .build());

        questionTypeAdapter = new QuestionAdapter(activity);
        questionTypeGrid.setAdapter(questionTypeAdapter);

        // Focus is requested before the listener is attached, so this first focus does not trigger
        // the soft-input handling.
        questionDescInput.requestFocus();
        attachFocusListener();
    }

    @Override
    protected void loadData() {
        // Loading is always shown first. Without a network it switches straight to the no-network
        // card and skips both requests.
        showLoadingLayout();
        if (!DeviceInfo.isNetworkConnected()) {
            showNoNetwork();
            return;
        }

        // Clears any earlier timeout so a retry does not stack several pending UpdateRunnables,
        // then schedules a new one 5 seconds out.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new UpdateRunnable(this), 5 * 1000);
        fetchQuestionTypes();
        fetchFeedbackStatus();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected String getLayoutId() {
        return "";
    }

    @Override
    public @android.support.annotation.Nullable
    View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getLayout("lg_fragment_user_feedback"), container, false);
        frameView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_frame"));
        headerView = rootView.findViewById(ResourceUtils.getId("lg_feedback_header"));
        addPhotoCard = rootView.findViewById(ResourceUtils.getId("lg_feedback_card_add_photo"));
        contentView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_content"));
        bodyView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_body"));
        titleView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_title"));
        lineView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_line"));
        scrollView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_scroll"));
        scrollBodyView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_scroll_body"));
        questionTypeTitle = rootView.findViewById(ResourceUtils.getId("id_user_feedback_question_type_title"));
        questionTypeGrid = rootView.findViewById(ResourceUtils.getId("id_user_feedback_question_types"));
        questionDescTitle = rootView.findViewById(ResourceUtils.getId("id_user_feedback_question_desc_title"));
        questionDescInput = rootView.findViewById(ResourceUtils.getId("id_user_feedback_question_desc"));
        wordsLeftView = rootView.findViewById(ResourceUtils.getId("id_user_feedback_question_desc_words_left"));
        submitButton = rootView.findViewById(ResourceUtils.getId("id_user_feedback_question_submit"));
        phoneInput = rootView.findViewById(ResourceUtils.getId("lg_feedback_et_input_phone"));
        loadingLayout = rootView.findViewById(ResourceUtils.getId("lg_rl_loading"));
        loadingImage = rootView.findViewById(ResourceUtils.getId("lg_iv_loading"));
        noNetworkCard = rootView.findViewById(ResourceUtils.getId("lg_feedback_no_network"));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }

        releaseKeyboardHelper();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity is cleared before getActivity() is used for the orientation restore.
        // showToast and hideKeyboard use the field and receive null after this point.
        this.activity = null;
        if (orientation != null) {
            ActivityCallbacks.switchOrientation(getActivity(), orientation);
        }
        if (feedbackCallback != null) {
            feedbackCallback.onClose(submitted);
        }
        PictureSelectHelper.clearCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes the unread-reply red dot each time the fragment becomes visible again.
        if (!hidden) {
            // 更新 Feedback 消息状态
            fetchFeedbackStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and resets the body translation when the fragment leaves the
        // foreground.
        hideKeyboard();
    }


    private void slideInBody() {
        if (!isLandscape()) {
            try {
                Animation slideIn = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnim("slide_in_bottom"));
                slideIn.setFillAfter(true);
                contentView.startAnimation(slideIn);
            } catch (Throwable e) {
            }
        }
    }

    private void attachFocusListener() {
        // The focus listener is only attached when a hosting dialog window exists. Otherwise no
        // soft-input handling is set up.
        if (getDialog() != null && getDialog().getDialog() != null) {
            Window window = getDialog().getDialog().getWindow();
            ViewTreeObserver observer = bodyView.getViewTreeObserver();
            observer.addOnGlobalFocusChangeListener(new SoftInputFocusListener(this, window));
        }
    }

    final void showRedDot() {
        hasRedDot = true;
        headerView.showRecordRedDot(true);
    }

    final void hideRedDot() {
        hasRedDot = false;
        headerView.showRecordRedDot(false);
    }

    protected final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity);
        updateBodyTranslation();
    }


    private void updateBodyTranslation() {
        // Landscape never resizes the body, so a target height of 0 makes the updater skip height
        // changes. Portrait restores the height saved in moveForKeyboard.
        if (isLandscape()) {
            animateBody(contentView.getTranslationY(), 0, 0, 0);
        } else {
            animateBody(contentView.getTranslationY(), 0, bodyView.getMeasuredHeight(), bodyHeight);
        }
    }

    /**
     * 选择了反馈类型并输入了文字后，提交按钮才会被激活
     */
    final void updateSubmitButton() {
        if (questionTypeAdapter.getSelectedIndex() != -1 && questionDescInput.getText().length() > 0) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.parseColor("#333333"));
            submitButton.setBackgroundResource(ResourceUtils.getDrawable("lg_bg_user_feedback_submit_enable"));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.WHITE);
            submitButton.setBackgroundResource(ResourceUtils.getDrawable("lg_bg_user_feedback_submit_disable"));
        }
    }

    /**
     * Fallback list used when the server returns no types or the request fails.
     */
    private void loadDefaultQuestionTypes() {
        List<String> defaultQuestionTypes = new ArrayList<>();
        defaultQuestionTypes.add(ResourceUtils.getString("lg_user_feedback_question_type_1"));
        defaultQuestionTypes.add(ResourceUtils.getString("lg_user_feedback_question_type_2"));
        defaultQuestionTypes.add(ResourceUtils.getString("lg_user_feedback_question_type_3"));
        defaultQuestionTypes.add(ResourceUtils.getString("lg_user_feedback_question_type_4"));
        setQuestionTypes(defaultQuestionTypes);
    }

    private void fetchQuestionTypes() {
        FeedbackApi.getFeedbackTypes(new QuestionTypesCallback(this));
    }

    private void fetchFeedbackStatus() {
        FeedbackApi.getFeedbackStatus(new FeedbackStatusCallback(this));
    }

    /**
     * The trimmed description must be 10 to 50 characters long. A length of 9 or 51 is rejected
     * with a toast and nothing is sent.
     */
    final void submit() {
        String description = questionDescInput.getText().toString().trim();
        int descLength = description.length();
        if (descLength < 10) {
            showToast(0, ResourceUtils.getString("lg_user_feedback_submit_error_words_limit"));
            return;
        } else if (descLength > 50) {
            showToast(0, ResourceUtils.getString("lg_user_feedback_submit_error_words_over_limit"));
            return;
        }
        String type = questionTypeAdapter.getSelectedItem();
        if (type == null) {
            showToast(0, ResourceUtils.getString("lg_user_feedback_submit_error_type_not_selected"));
            return;
        }
        showLoading();

        // Spaces are stripped from the contact number. An absent field is sent as an empty string.
        String phone = "";
        if (phoneInput != null) {
            phone = phoneInput.getText().toString().replace(" ", "").trim();
        }
        // Without pictures it submits directly with an empty image list. With pictures it waits
        // for compression first, and the click is tracked only on this path.
        if (!addPhotoCard.containsPicture()) {
            submitFeedback(type, description, phone, "");
        } else {
            addPhotoCard.asyncWaitCompressResult(new UploadPhotoCallback(this, type, description, phone));
            // 上报反馈点击行为
            Map<String, String> paras = new HashMap<>();
            paras.put("feedback_click", "submit_feedback_click");
            FeedbackTracker.track(paras);
        }
    }

    final void showPictureSubmitFailure() {
        try {
            showToast(ResourceUtils.getDrawable("lg_user_feedback_submit_result_failure"),
                    ResourceUtils.getString("lg_user_feedback_submit_picture_result_toast_failure"));
        } catch (Throwable e) {

        }
    }

    final void trackSubmitSuccess() {
        Map<String, String> para = new HashMap<>();
        para.put("feedback_click", "submit_feedback_click");
        para.put("feedback_result", "feedback_success");
        FeedbackTracker.track(para);
    }

    private void showNoNetwork() {
        bodyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noNetworkCard.setVisibility(View.VISIBLE);
        stopLoadingAnimation();
    }

    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        noNetworkCard.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        stopLoadingAnimation();
    }

    private void showLoadingLayout() {
        noNetworkCard.setVisibility(View.GONE);
        bodyView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        startLoadingAnimation();
    }

    private void startLoadingAnimation() {
        // Rotates 0 to 359 degrees rather than 360, so the repeat does not draw the same frame
        // twice. The pivot is the image centre.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 359,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5F);
        //设置旋转时间
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        //设置永不停止
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        loadingImage.startAnimation(rotateAnimation);
    }

    final void stopLoadingAnimation() {
        loadingImage.clearAnimation();
    }

    final void releaseKeyboardHelper() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
    }

    final void trackSubmitFailure(int errorCode) {
        Map<String, String> paras = new HashMap<>();
        paras.put("feedback_click", "submit_feedback_click");
        paras.put("feedback_result", "feedback_fail");
        paras.put("feedback_error", errorCode + "");
        FeedbackTracker.track(paras);
    }

    /**
     * Forces portrait and stores the orientation it replaced in the arguments, so the fragment can
     * restore it when closed.
     */
    public static void show(Activity activity, LGUserFeedbackCallback callback) {
        int precOrientation = ActivityCallbacks.switchOrientation(activity, Configuration.ORIENTATION_PORTRAIT);
        Bundle args = new Bundle();
        args.putInt(orientationKey, precOrientation);
        LGUserFeedbackFragment fragment = newInstance(args);
        fragment.setCallback(callback);
        new DialogBuilder(fragment)
                .setAnimation(DialogBuilder.DialogAnimation.NONE)
                .setCancelable(true)
                .show();

    }


    public static LGUserFeedbackFragment newInstance(Bundle args) {
        LGUserFeedbackFragment fragment = new LGUserFeedbackFragment();

        fragment.setArguments(args);

        return fragment;

    }

    void createKeyboardHelper(Window window) {
        keyboardHelper = KeyboardHelper.create(window, new ScrollStateCallback(this));
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected String statusBarColor() {
        return "#ffffff";
    }


    @Override
    protected boolean isShowStatusBar() {
        return true;
    }


    private void slideOutBody(final Animation.AnimationListener listener) {
        if (!isLandscape()) {
            try {
                Animation slideOut = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnim("slide_out_bottom"));
                slideOut.setAnimationListener(new SlideOutAnimationListener(this, listener));
                slideOut.setFillAfter(true);
                contentView.startAnimation(slideOut);

                Animation fadeOut = AnimationUtils.loadAnimation(activity, ResourceUtils.getAnim("demo_alpha_out"));
                fadeOut.setFillAfter(true);
                frameView.startAnimation(fadeOut);
            } catch (Throwable e) {
                // If the animation cannot load, the listener is still called so the caller's close
                // logic runs.
                listener.onAnimationEnd(null);
            }
        } else {
            listener.onAnimationEnd(null);
        }
    }

    /**
     * Landscape lifts the content by half the keyboard height. Portrait lifts it by the keyboard
     * height minus 8dp and shrinks the body to 357dp. For example, a 600px keyboard at density 2
     * gives -584px.
     */
    private void moveForKeyboard(final int keyboardHeight) {
        if (isLandscape()) {
            animateBody(0, -(keyboardHeight / 2), 0, 0);
        } else {
            bodyHeight = bodyView.getMeasuredHeight();
            animateBody(0, -(keyboardHeight - DensityUtils.dp2px(8.f)), bodyHeight, DensityUtils.dp2px(357.f));
        }
    }

    private void animateBody(final float start, final float end, final int startHeight, final int endHeight) {
        if (scrollView != null) {
            // Scrolls to the bottom so the focused input and the submit button stay visible above
            // the keyboard.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }

        // Scratch buffer for getLocationOnScreen, reused across animation frames.
        final int[] originY = new int[2];

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Argument order matters: the constructor takes the target height before the start height.
        animator.addUpdateListener(new SlideAnimationUpdater(this, originY, start, end - start, endHeight, startHeight, endHeight - startHeight));
        animator.setDuration(100);
        animator.start();
    }

    void setQuestionTypes(List<String> types) {
        // Types are set only once. Later calls are ignored while the adapter already holds items,
        // which keeps a user's selection from being replaced.
        if (questionTypeAdapter.getCount() > 0) {
            return;
        }
        if (types != null && types.size() > 0) {
            if (questionTypeAdapter != null) {
                questionTypeAdapter.setQuestions(types);
            }
            showContent();
        } else {
            // An empty or null list falls back to the defaults, which re-enters this method with a
            // non-empty list.
            loadDefaultQuestionTypes();
        }
    }

    void submitFeedback(String type, String desc, String contact, String images) {
        FeedbackApi.createThread(type, desc, contact, images, new FeedbackSubmitCallback(this));
    }

    void submitFeedbackWithPictures(String type, String desc, String contact, List<File> pictures) {
        FeedbackApi.uploadImages(pictures, new UploadUrlsCallback(this, type, desc, contact));
    }

    /**
     * Comma-joins the image URLs. An empty array yields an empty string, which matches the value
     * sent when there are no pictures.
     */
    String joinStrings(String[] strings) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < strings.length; i++) {
            builder.append(strings[i]);
            if (i < strings.length - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    void showSubmitResult(boolean success) {
        try {
            int drawableId;
            String content;
            if (success) {
                drawableId = ResourceUtils.getDrawable("lg_user_feedback_submit_result_success");
                content = ResourceUtils.getString("lg_user_feedback_submit_result_toast_success");
            } else {
                drawableId = ResourceUtils.getDrawable("lg_user_feedback_submit_result_failure");
                content = ResourceUtils.getString("lg_user_feedback_submit_result_toast_failure");
            }
            showToast(drawableId, content);
        } catch (Throwable e) {

        }
    }

    private void showToast(int drawableId, String text) {
        try {
            View toastView = View.inflate(activity, ResourceUtils.getLayout("lg_user_feedback_submit_result_toast"), null);
            ImageView imageView = toastView.findViewById(ResourceUtils.getId("lg_user_feedback_submit_result_toast_icon"));
            TextView textView = toastView.findViewById(ResourceUtils.getId("lg_user_feedback_submit_result_toast_content"));

            imageView.setImageResource(drawableId);
            textView.setText(text);
            // All feedback toasts share one tag, so the ToastManager can treat them as the same
            // toast.
            ToastManager.getInstance().show(new ToastManager.Builder().setView(toastView).setTag("placeHolder"));
        } catch (Throwable e) {

        }
    }

    public void setCallback(LGUserFeedbackCallback feedbackCallback) {
        this.feedbackCallback = feedbackCallback;
    }
}
