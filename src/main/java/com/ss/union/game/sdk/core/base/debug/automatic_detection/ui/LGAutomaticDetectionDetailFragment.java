/*
 * A full-screen dialog that lists detection results. initView binds the views. initListener wires
 * refresh, close, and a button that opens the parameter list, plus a dismiss listener that gets
 * this fragment. initData turns a landscape screen to portrait and attaches an empty adapter, so
 * it needs the views from initView. loadData asks the detection manager for results. The callback
 * then shows them through handleResult or onLoadFailed, which toggle between the list and the
 * failure view.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.module.debug.service.detection.DetectionServices;
import com.ss.union.game.sdk.module.debug.service.detection.adapter.DetectionResultAdapter;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

/**
 * The detection screen: the checks the SDK recorded, a refresh, and the way to the SDK's parameters.
 * It shows in portrait; the orientation it replaced comes back when the screen closes.
 */
public class LGAutomaticDetectionDetailFragment extends BaseFragment<Object, BaseFragmentPresenter> {

    /**
     * The orientation before the screen switched to portrait; null when it did not switch.
     */
    Integer originalOrientation;

    /**
     * Bound in initView and null until then; handleResult and onLoadFailed use these.
     */
    private ListView listView;
    private View failureView;
    private View refreshButton;
    private View paramsButton;
    private View closeButton;
    private DetectionResultAdapter adapter;

    public static void show() {
        new DialogBuilder(new LGAutomaticDetectionDetailFragment()).fullScreen().show();
    }

    /**
     * Being a member of this class, it can set the private views for a caller that only holds the
     * fragment.
     */
    static void handleResult(LGAutomaticDetectionDetailFragment fragment, DetectionResult result) {
        fragment.failureView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
        // adapter exists only after initData, so a result must not arrive before it has run.
        fragment.adapter.setDetection(result);
    }

    /**
     * The reverse of handleResult: hides the list and shows the failure view.
     */
    final void onLoadFailed() {
        listView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_automatic_detection_detail";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        listView = findViewById("lg_automatic_detection_detail_list");
        failureView = findViewById("lg_automatic_detection_detail_failure");
        refreshButton = findViewById("lg_automatic_detection_detail_refresh");
        paramsButton = findViewById("lg_automatic_detection_detail_sdk_params");
        closeButton = findViewById("lg_automatic_detection_detail_close");
    }

    @Override
    protected void initListener() {
        refreshButton.setOnClickListener(new DetailRefreshClickListener(this));
        paramsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the parameter groups screen inside this dialog's navigation.
                navigation(new LGAutomaticDetectionSdkParamsListFragment());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The dismiss listener is handed this fragment, so it can read originalOrientation when
        // the dialog goes away.
        getDialog().setOnDismissListener(new DetailDismissListener(this));
    }

    @Override
    protected void initData() {
        // Only landscape switches. Opened in portrait, originalOrientation stays null.
        if (isLandscape()) {
            originalOrientation = ActivityCallbacks.switchOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Starts with no result; rows come later through handleResult.
        adapter = new DetectionResultAdapter(null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The callback holds this fragment so it can call handleResult or onLoadFailed.
        DetectionServices.getDetectionManager().requestResult(new DetailRequestCallback(this));
    }
}
