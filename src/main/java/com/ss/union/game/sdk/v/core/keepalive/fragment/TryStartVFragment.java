/*
 * Dialog fragment that tries to reconnect the companion app and reports the outcome through
 * OnItemClick. On load it runs restartVApp: a plain bind, and if that fails, tryBind, which may
 * bind again or launch the companion activity. If tryBind returns true, the loading state stays up
 * and the fragment waits for a later onResume, presumably after the user returns from the launched
 * activity. That resume makes one more bind attempt. The fields firstResume and needsRetry carry
 * this state between restartVApp and onResume. Success calls startVSuccess, and a failed fallback
 * calls remindUpdateVApp. A failed retry reveals the tips container with its exit and retry
 * buttons.
 */
package com.ss.union.game.sdk.v.core.keepalive.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveLog;

public class TryStartVFragment extends BaseFragment<TryStartVFragment.OnItemClick, BaseFragmentPresenter> {

    View containerView;
    View exitView;
    View okView;

    /**
     * The first onResume comes from the dialog's own initial display and must not be treated as a
     * return from the companion activity.
     */
    private boolean firstResume = true;
    // onResume的时候再尝试绑定
    private boolean needsRetry=false;

    public static void show(OnItemClick callback) {
        TryStartVFragment fragment = TryStartVFragment.create(callback);
        DialogBuilder builder=new DialogBuilder(fragment);
        builder.useDefaultStyle().show();
    }

    private static TryStartVFragment create(OnItemClick callback) {
        TryStartVFragment fragment=new TryStartVFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "v_fragment_try_start_v";
    }

    @Override
    protected void initView() {
        containerView=findViewById("v_fragment_start_v_fail_tips_container");
        exitView=findViewById("v_fragment_start_v_fail_tips_exit");
        okView=findViewById("v_fragment_start_v_fail_tips_ok");
    }

    @Override
    protected void initListener() {
        // Exit dismisses the dialog first and then notifies close.
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeepAliveLog.log("StartVFailTipsFragment close");
                back();
                if(getCallback()!=null){
                    getCallback().close();
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button repeats the whole sequence, including the activity fallback.
                restartVApp();
            }
        });
    }

    @Override
    protected void loadData() {
        restartVApp();
    }

    @Override
    protected void initData() {

    }

    // 重启v客户端
    private void restartVApp() {
        showLoading();
        KeepAliveLog.log("StartVFailTipsFragment restart v app");
        boolean bindService = KeepAliveHelper.newInstance().tryBindService(SdkContextHolder.getContext());
        if (bindService) {
            KeepAliveLog.log("bind service success");
            hideLoading();
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        }else {
            KeepAliveLog.log("bind service fail, start try bind");
            // The plain bind just failed, so a true result here usually means the activity
            // fallback ran. The dialog then stays open with loading shown until onResume retries.
            needsRetry = KeepAliveHelper.newInstance().tryBind(SdkContextHolder.getContext());
            KeepAliveLog.log("try bind result " + needsRetry);
            // Both attempts failed, so the dialog closes and the caller is asked to prompt an
            // update.
            if (!needsRetry) {
                hideLoading();
                back();
                if (getCallback() != null) {
                    getCallback().remindUpdateVApp();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        KeepAliveLog.log("StartVFailTipsFragment onResume");
        // The loading state is cleared on every later resume, even when no retry is pending.
        if (!firstResume) {
            hideLoading();
            if (needsRetry) {
                // The retry is a plain bind with no activity fallback, so it cannot start another
                // launch loop.
                boolean bindService = KeepAliveHelper.newInstance().tryBindService(SdkContextHolder.getContext());
                onBindResult(bindService);
                // Clearing the flag limits the retry to one per fallback; a further resume without
                // a new restartVApp does not bind again.
                needsRetry = false;
            }
        }
        firstResume = false;
    }

    private void onBindResult(boolean bindService) {
        if (bindService) {
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        }else {
            // A failed retry keeps the dialog open, shows the tips with exit and retry, and shows
            // a toast asking the user to allow the game to start the companion app.
            containerView.setVisibility(View.VISIBLE);
            ToastManager.getInstance().show("请您允许游戏启动摸摸鱼app");
        }
    }

    public interface OnItemClick {
        void close();
        void startVSuccess();
        void remindUpdateVApp();
    }
}
