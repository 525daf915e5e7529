package com.ss.union.game.sdk.core.antiAddiction.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.antiaddiction.event.AntiAddictionLogger;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

/**
 * The limit screen: play time is used up (or the minor limit holds). Showing it tells the game through
 * its anti-addiction global callback, which ends the play; back and outside taps do not close it.
 */
public class AntiAddictionFragment extends BaseFragment<Object, BaseFragmentPresenter> {

    /**
     * The game is told when the screen is shown, not when it is confirmed, so closing it sends
     * nothing more.
     */
    public static void show() {
        new DialogBuilder(new AntiAddictionFragment()).show();
        // Runs right after show() with a fresh, empty result each time; two calls tell the game
        // twice.
        RealNameManagerImpl.getInstance().triggerAntiAddiction(new LGAntiAddictionGlobalResult());
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_anti_addiction";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        AntiAddictionLogger.logWindowShow();
    }

    @Override
    protected void initListener() {
        findViewById("lg_anti_addiction_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntiAddictionLogger.logClickConfirm();
                // Only logs and closes; the game was already told in show().
                close();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }
}
