/*
 * A page showing the age tips text, taken from the option cache when present and otherwise fetched
 * over the network. initListener and loadData use the views looked up in initView, so they rely on
 * it having run first. A fetch shows the content area in a loading state, and AgeTipsLoadCallback
 * later switches to either the text or the no-network card. The card's retry action starts the
 * fetch again. Container margins are recomputed on each orientation change.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

public class LGAgeTipsDetailFragment extends BaseFragment {

    private LinearLayout container;
    private ScrollView scrollView;
    /**
     * Package-visible because AgeTipsLoadCallback writes the fetched text into it.
     */
    TextView contentText;
    private ImageView closeButton;
    private NoNetWorkCard noNetCard;

    @Override
    protected boolean initArgument(Bundle bundle) {
        // No arguments are read, so any bundle is accepted.
        return true;
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new BackClickListener(this));
        noNetCard.listenRetryClick(new RetryClickListener(this));
    }

    @Override
    protected void initView() {
        container = findViewById("lg_age_tips_window_container");
        scrollView = findViewById("lg_age_tips_window_scroll_view");
        contentText = findViewById("lg_age_tips_window_text_content");
        closeButton = findViewById("lg_btn_close");
        noNetCard = findViewById("lg_age_tips_window_no_net_card");
        // Margins are applied here for the current orientation and again in
        // onConfigurationChanged.
        adjustLayout(getActivity().getResources().getConfiguration().orientation);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        String cache = GameOptionCache.Store.AgeTips.getContent();
        // Cached text is shown directly with no request; a null or empty cache triggers a fetch.
        if (TextUtils.isEmpty(cache)) {
            requestTips();
        } else {
            contentText.setText(cache);
        }
    }

    final void requestTips() {
        // Making the content area visible first means a retry from the no-network card hides the
        // card while the request runs.
        showContent();
        showLoading();
        AgeTipsHttp.fetchAgeTips(new AgeTipsLoadCallback(this));
    }

    final void showNoNet() {
        scrollView.setVisibility(View.GONE);
        noNetCard.setVisibility(View.VISIBLE);
    }

    final void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        noNetCard.setVisibility(View.GONE);
    }

    @Override
    protected String getLayoutId() {
        return "lg_age_tips_window";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies margins for the new orientation.
        adjustLayout(newConfig.orientation);
    }

    /**
     * @param orientation {@link Configuration#ORIENTATION_LANDSCAPE} or {@link Configuration#ORIENTATION_PORTRAIT}
     */
    private void adjustLayout(int orientation) {
        // Values are in dp, and dp2px converts them to pixels for the current density.
        final int landscapeMargin = 24;
        final int portraitMargin = 126;
        final int landscapeMarginPx = DensityUtils.dp2px(landscapeMargin);
        final int portraitMarginPx = DensityUtils.dp2px(portraitMargin);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams noNetParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Landscape gives the container 126 dp at the sides and 24 dp top and bottom, and portrait
        // 24 dp at the sides and 126 dp top and bottom. Any other orientation value leaves all
        // layout params unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerParams.leftMargin = portraitMarginPx;
            containerParams.rightMargin = portraitMarginPx;
            containerParams.topMargin = landscapeMarginPx;
            containerParams.bottomMargin = landscapeMarginPx;
            container.setLayoutParams(containerParams);

            // Landscape keeps 24 dp below the scroll view and gives the no-network card no margin.
            scrollParams.bottomMargin = DensityUtils.dp2px(landscapeMargin);
            scrollView.setLayoutParams(scrollParams);

            noNetCard.setLayoutParams(noNetParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerParams.leftMargin = landscapeMarginPx;
            containerParams.rightMargin = landscapeMarginPx;
            containerParams.topMargin = portraitMarginPx;
            containerParams.bottomMargin = portraitMarginPx;
            container.setLayoutParams(containerParams);

            // Portrait leaves 54 dp below the text and pushes the no-network card 55 dp down.
            scrollParams.bottomMargin = DensityUtils.dp2px(54.0F);
            scrollView.setLayoutParams(scrollParams);

            noNetParams.topMargin = DensityUtils.dp2px(55.0F);
            noNetCard.setLayoutParams(noNetParams);
        }
    }

    public static LGAgeTipsDetailFragment newInstance() {
        return new LGAgeTipsDetailFragment();
    }

    public static void show(BaseFragment baseFragment) {
        // With a host fragment the page is pushed through its navigation; with null it opens in a
        // new dialog instead.
        if (baseFragment != null) {
            baseFragment.navigation(newInstance());
        } else {
            new com.ss.union.game.sdk.common.dialog.DialogBuilder(newInstance()).show();
        }
    }
}
