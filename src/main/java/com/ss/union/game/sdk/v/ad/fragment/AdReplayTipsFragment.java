/*
 * Shows a tip screen after certain non-success ad play results, letting the user fetch another ad
 * or give up. The buttons are found by string resource names. Clicks go to
 * ReplayRetryClickListener and ReplayExitClickListener, which report the choice, close the screen
 * with back() and call the ActionCallback set by newInstance.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * 广告重播提示
 */
public class AdReplayTipsFragment extends BaseFragment<AdReplayTipsFragment.ActionCallback, BaseFragmentPresenter> {

  public interface ActionCallback {

    void onRetry(); // 重试

    void onExit(); // 退出
  }

  View exitButton;
  View retryButton;

  @Override
  protected String getLayoutId() {
    return "v_fragment_ad_replay_tips";
  }

  @Override
  protected boolean initArgument(Bundle bundle) {
    return true;
  }

  @Override
  protected void initView() {
    exitButton = findViewById("v_fragment_ad_replay_exit");
    retryButton = findViewById("v_fragment_ad_replay_retry");
  }

  @Override
  protected void initListener() {
    exitButton.setOnClickListener(new ReplayExitClickListener(this));
    retryButton.setOnClickListener(new ReplayRetryClickListener(this));
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void loadData() {

  }

  /**
   * A fragment created without this callback still closes when a button is clicked, because the
   * listeners check getCallback() for null.
   */
  public static AdReplayTipsFragment newInstance(ActionCallback callback) {
    AdReplayTipsFragment fragment = new AdReplayTipsFragment();
    fragment.setCallback(callback);
    return fragment;
  }
}
