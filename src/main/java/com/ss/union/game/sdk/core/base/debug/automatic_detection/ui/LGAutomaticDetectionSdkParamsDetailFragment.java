/*
 * Shows one titled list of parameters given through newInstance and copies a tapped value to the
 * clipboard. initArgument refuses a fragment that has no list. initData builds a ParameterAdapter
 * with this fragment as its click callback. The back button gets a listener that holds this
 * fragment.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.module.debug.service.detection.adapter.ParameterAdapter;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionParameter;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

import java.util.List;

/**
 * The values of one parameter group; a tapped value is copied to the clipboard.
 */
public class LGAutomaticDetectionSdkParamsDetailFragment extends BaseFragment<Object, BaseFragmentPresenter>
        implements ParameterAdapter.ItemClickCallback {

    private String title;
    private List<DetectionParameter> params;
    private ListView listView;

    /**
     * Title and list go into plain fields, not into a Bundle, so only an instance built here
     * carries them.
     */
    public static LGAutomaticDetectionSdkParamsDetailFragment newInstance(String title, List<DetectionParameter> params) {
        LGAutomaticDetectionSdkParamsDetailFragment fragment = new LGAutomaticDetectionSdkParamsDetailFragment();
        fragment.title = title;
        fragment.params = params;
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_automatic_detection_list";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // False when no list was set, for example newInstance(title, null) or a plain constructor.
        return params != null;
    }

    @Override
    protected void initView() {
        // Uses the same layout and view ids as the group list screen, with this group's title.
        listView = findViewById("lg_automatic_detection_list");
        ((TextView) findViewById("lg_automatic_detection_list_title")).setText(title);
    }

    @Override
    protected void initListener() {
        findViewById("lg_automatic_detection_list_back").setOnClickListener(new SdkParamsDetailBackListener(this));
    }

    @Override
    protected void initData() {
        ParameterAdapter adapter = new ParameterAdapter(params);
        adapter.setClickCallback(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onItemClick(DetectionParameter item) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the parameter name and its text is getValue().
        clipboard.setPrimaryClip(ClipData.newPlainText(item.name, item.getValue()));
        // Confirms the copy with a toast from a string resource.
        toast(ResourceUtils.getString("lg_automatic_detection_copied"));
    }
}
