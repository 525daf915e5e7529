/*
 * Shows the SDK's parameter groups as they are when initData runs: common request params, common
 * headers and six app ids. params turns each group's map into a key-sorted list. The group titles
 * come from string resources, and a listener that holds this fragment opens a tapped group. It
 * shares its layout with the single-group screen and sets its own title.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.internal.debug.detection.automatic.adapter.SdkParamsAdapter;
import com.ss.union.game.sdk.internal.debug.detection.automatic.model.SdkParamItem;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionParameter;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's parameter groups as they stand now: the common request params, the common headers and
 * the app ids. A tapped group opens its values.
 */
public class LGAutomaticDetectionSdkParamsListFragment extends BaseFragment<Object, BaseFragmentPresenter> {

    private ListView listView;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_automatic_detection_list";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        listView = findViewById("lg_automatic_detection_list");
        ((TextView) findViewById("lg_automatic_detection_list_title"))
                .setText(ResourceUtils.getString("lg_automatic_detection_sdk_params"));
    }

    @Override
    protected void initListener() {
        findViewById("lg_automatic_detection_list_back").setOnClickListener(new SdkParamsListBackListener(this));
    }

    @Override
    protected void initData() {
        List<SdkParamItem> items = new ArrayList<>();
        items.add(new SdkParamItem(ResourceUtils.getString("lg_automatic_detection_params_common"), params(NetFacade.getCommonParams())));
        items.add(new SdkParamItem(ResourceUtils.getString("lg_automatic_detection_params_headers"), params(NetFacade.getCommonHeaders())));
        // A TreeMap lists keys by String order: ad_appID, ap_appID, appID, douyin_platform_app_id,
        // dy_appID, tt_appID. That is because '_' sorts before 'p' and "do" before "dy". Null
        // values are allowed.
        Map<String, String> ids = new TreeMap<>();
        ids.put("appID", AppIdManager.getAppId());
        ids.put("ad_appID", AppIdManager.getAdAppId());
        ids.put("ap_appID", AppIdManager.getApAppId());
        ids.put("tt_appID", AppIdManager.getTtAppId());
        ids.put("dy_appID", AppIdManager.getDyAppId());
        ids.put("douyin_platform_app_id", AppIdManager.getDouyinPlatformAppId());
        items.add(new SdkParamItem(ResourceUtils.getString("lg_automatic_detection_params_app_ids"), params(ids)));
        SdkParamsAdapter adapter = new SdkParamsAdapter(items);
        adapter.setOnItemClickListener(new SdkParamsListItemListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
    }

    /**
     * A null map gives an empty list. Copying into a TreeMap sorts by key and leaves the caller's
     * map as it was. A null key would make the copy throw NullPointerException.
     */
    private static List<DetectionParameter> params(Map<String, String> values) {
        List<DetectionParameter> params = new ArrayList<>();
        if (values != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(values).entrySet()) {
                params.add(new DetectionParameter(entry.getKey(), entry.getValue()));
            }
        }
        return params;
    }
}
