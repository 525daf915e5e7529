/*
 * Nickname dialog opened by showNickNameDialog, whose from argument picks the mode: 4 shows a
 * title, a close button and the current nickname, while other values hide the close button,
 * prefill only for visitors and return true from onBackPressed without the base handling. The
 * random and confirm buttons call showLoading and start a NickNameRequest; RandomNickCallback and
 * NickUpdateCallback hide the indicator and write results back here. back runs the base back and
 * then the optional back callback.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.TextLengthUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.nickname.event.NickNameEvent;
import com.ss.union.game.sdk.nickname.request.NickNameRequest;

import java.util.regex.Pattern;

public class UpdateNickNameFragment extends BaseFragment {

    public static final String KEY_FROM = "key_from";
    /**
     * Entry point code, 1 when no argument is given; passed to every NickNameEvent report.
     */
    private int from = 1;

    private TextView descriptionView;

    /**
     * Package-private so NickInputWatcher can replace and reposition the text.
     */
    EditText nickInput;
    private ImageView randomButton;
    private TextView confirmButton;

    private TextView titleView;
    /**
     * Set only by the first showNickNameDialog overload and run after the base back; null
     * otherwise.
     */
    private com.ss.union.game.sdk.nickname.callback.BackCallback backCallback;
    private static final int MAX_NICK_LENGTH = 14;
    /**
     * Set only by the second showNickNameDialog overload and read by NickUpdateCallback; may be
     * null.
     */
    INickNameUpdate updateListener;

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A null bundle or missing key keeps the default; true is always returned.
        if (bundle != null) {
            from = bundle.getInt(KEY_FROM, from);
        }
        return true;
    }

    @Override
    protected void initData() {
        // Reads the views assigned in initView, so initView must have run first.
        boolean isVisitor = AccountManager.isVisitor();

        if (isFromUpdate()) {
            titleView.setText(ResourceUtils.getString("lg_nick_name_update"));
            closeButton.setVisibility(View.VISIBLE);
            descriptionView.setText(ResourceUtils.getString("lg_nick_name_update_description"));
            setNickName(AccountManager.getUserInfo().nick_name);
        } else {
            closeButton.setVisibility(View.GONE);
            // Outside update mode only visitors get their current nickname prefilled.
            descriptionView.setText(ResourceUtils.getString(isVisitor ? "lg_nick_name_update_visitor_description" : "lg_nick_name_update_description"));

            if (isVisitor) {
                setNickName(AccountManager.getUserInfo().nick_name);
            }
        }

        // Sets the confirm button from the prefilled text, e.g. an empty input leaves it disabled
        // with white text.
        updateConfirmState(nickInput.getText().toString());

        NickNameEvent.reportShow(from);
    }

    // 4 表示从昵称更新入口打开
    private boolean isFromUpdate() {
        return 4 == from;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        descriptionView = findViewById("lg_nick_name_update_description_tv");
        nickInput = findViewById("lg_input_nick_et");
        randomButton = findViewById("lg_nick_name_random_btn");
        confirmButton = findViewById("lg_nick_name_confirm");
        titleView = findViewById("lg_nick_name_title_tv");

        closeButton = findViewById("lg_nick_name_close_iv");
    }

    private ImageView closeButton;

    @Override
    protected void initListener() {
        randomButton.setOnClickListener(new RandomNickClickListener(this));
        confirmButton.setOnClickListener(new ConfirmNickClickListener(this));
        nickInput.addTextChangedListener(new NickInputWatcher(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    private void updateConfirmTextColor() {

        // 当确认按钮被激活时，字体为黑色，否则为白色
        if (confirmButton.isEnabled()) {
            confirmButton.setTextColor(Color.parseColor("#000000"));
        } else {
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_update_nick_name";
    }

    final void randomizeNickName() {
        // Returns before showLoading when detached, so no indicator is shown for a request that is
        // never sent.
        if (getActivity() == null) {
            Logger.log("randomNickName activity is null...");
            return;
        }

        showLoading();

        NickNameEvent.reportRandomClick(from);

        NickNameRequest.randomNickName(new RandomNickCallback(this));
    }

    @Override
    protected boolean onBackPressed() {
        if (this.isFromUpdate()) {
            return super.onBackPressed();
        }
        return true;
    }

    final void setNickName(String nickname) {
        try {
            // Results can arrive after the dialog has gone, so text is set only while the activity
            // exists, is not finishing and the input view is bound; any exception is ignored.
            if (getActivity() != null && !getActivity().isFinishing() && nickInput != null) {
                nickInput.setText(nickname);
                Selection.setSelection(nickInput.getText(), nickInput.getText().length());
            }
        } catch (Exception ignore) {

        }
    }

    static void onNickInputChanged(UpdateNickNameFragment fragment, String inputNickName) {
        fragment.updateConfirmState(inputNickName);
    }

    private void updateConfirmState(String inputNickName) {
        // Any non-empty text enables it, e.g. a single space, which validateNickName later rejects
        // on submit.
        confirmButton.setEnabled(inputNickName.length() > 0);
        updateConfirmTextColor();
    }

    @Override
    public void back() {
        super.back();

        if (backCallback != null) {
            backCallback.onBack();
        }
    }

    final void submitNickName() {

        String nickname = getInputText();

        // validateNickName returns true when it rejects the name, after showing its own toast, so
        // nothing is sent.
        if (validateNickName(nickname)) {
            return;
        }

        showLoading();

        NickNameEvent.reportConfirmClick(from);

        NickNameRequest.updateNickName(nickname, new NickUpdateCallback(this));

    }

    private String getInputText() {
        return nickInput.getText().toString();
    }

    private boolean validateNickName(String nickname) {
        // Checks run in order and the first failure wins: empty, then allowed characters, then
        // length.
        if (TextUtils.isEmpty(nickname)) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_nick_warning"));
            return true;
        } else if (!Pattern.matches("[a-zA-Z0-9\u4e00-\u9fa5]*", nickname)) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_nick_name_combination_rule"));
            return true;
        } else if (TextLengthUtils.getLength(nickname) > MAX_NICK_LENGTH) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_nick_name_char_length_limit"));
            return true;

        }
        return false;
    }

    public static void showNickNameDialog(int from, com.ss.union.game.sdk.nickname.callback.BackCallback callback) {
        new DialogBuilder(newInstance(from, callback, null)).show();
    }

    public static void showNickNameDialog(int from, INickNameUpdate update) {
        // Unlike the overload above, this sets the update listener instead of the back callback
        // and makes the dialog cancelable.
        new DialogBuilder(newInstance(from, null, update)).setCancelable(true).show();
    }

    private static UpdateNickNameFragment newInstance(int from, com.ss.union.game.sdk.nickname.callback.BackCallback callback, INickNameUpdate update) {
        UpdateNickNameFragment fragment = new UpdateNickNameFragment();
        Bundle bundle = new Bundle();
        // from travels in the arguments Bundle, while the listeners are plain fields set on this
        // instance.
        bundle.putInt(KEY_FROM, from);
        fragment.setArguments(bundle);
        fragment.setUpdateListener(update);
        fragment.setBackCallback(callback);
        return fragment;
    }

    private void setBackCallback(com.ss.union.game.sdk.nickname.callback.BackCallback callback) {
        this.backCallback = callback;

    }

    private void setUpdateListener(INickNameUpdate updateListener) {
        this.updateListener = updateListener;

    }
}
