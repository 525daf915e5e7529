/*
 * Shows a tip screen when ad SDK initialisation fails, with retry and exit buttons. The layout and
 * both buttons are looked up by string resource names. Clicks go to InitFailRetryClickListener and
 * InitFailExitClickListener, which read the ActionCallback installed by newInstance and close the
 * screen with back().
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * 广告初始化失败提示
 */
public class AdInitFailTipsFragment extends BaseFragment<AdInitFailTipsFragment.ActionCallback, BaseFragmentPresenter> {

  public interface ActionCallback {

    void onRetry(); // 重试

    void onExit(); // 退出
  }

  View exitButton;
  View retryButton;

  @Override
  protected String getLayoutId() {
    return "v_fragment_ad_init_fail_tips";
  }

  @Override
  protected boolean initArgument(Bundle bundle) {
    return true;
  }

  @Override
  protected void initView() {
    exitButton = findViewById("v_fragment_ad_init_fail_tips_exit");
    retryButton = findViewById("v_fragment_ad_init_fail_tips_retry");
  }

  @Override
  protected void initListener() {
    exitButton.setOnClickListener(new InitFailExitClickListener(this));
    retryButton.setOnClickListener(new InitFailRetryClickListener(this));
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void loadData() {

  }

  public static AdInitFailTipsFragment newInstance(ActionCallback callback) {
    AdInitFailTipsFragment fragment = new AdInitFailTipsFragment();
    fragment.setCallback(callback);
    return fragment;
  }
}
