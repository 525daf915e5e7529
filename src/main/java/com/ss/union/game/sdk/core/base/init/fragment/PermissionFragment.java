/*
 * Runs a runtime-permission request inside a dialog fragment and reports granted and denied lists
 * to an LGRequestPermissionCallback. The static startRequestPermission sorts the permissions
 * against the top activity. If none need asking it answers at once; otherwise it shows a fragment
 * that holds only the permissions still to ask. That fragment's initData posts a task that hides
 * the content, stores each request time in the lg_init_config preferences and asks the system. The
 * result returns through PermissionResultCallback to checkPermissionResult, which either finishes
 * or reshows the content as a deny or go-to-settings prompt.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.permission.PermissionMaster;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.feature.report.event.AuthorityReporter;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends BaseFragment<LGRequestPermissionCallback, BaseFragmentPresenter> {
    /**
     * Minimum gap between two automatic asks for a permission that was asked before:
     * 1000*60*60*24*2 = 172,800,000 ms, which is two days and still fits in an int.
     */
    public static final int TIME_SPACE_MILLIS = 1000 * 60 * 60 * 24 * 2;
    /**
     * Bundle keys under which createFragment stores the permissions to ask and the skip flag;
     * initArgument reads them back.
     */
    public static final String KEY_TARGET_PERMISSION = "key_target_permission";
    public static final String KEY_SKIP_TIME_SPACE = "key_skip_time_space";
    private static final String TAG = "PermissionRequest";
    /**
     * Request code passed when opening the settings page; onActivityResult reruns
     * checkPermissionResult only for this code.
     */
    public static final int REQUEST_CODE_SETTING = 10010;   // 下厂商跳转 请求code
    /**
     * When true the time-gap rule is bypassed and checkPermissionResult inspects every permission;
     * when false it can prompt again only over READ_PHONE_STATE.
     */
    private boolean skipTimeSpace = false;
    /**
     * Holds only the permissions chosen for asking by the static classification; if it is null or
     * empty, both the request and the check go straight to finishWithResult.
     */
    private String[] permissions;

    private View contentView;
    /**
     * Result lists built by finishWithResult just before they are handed to the callback.
     */
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;
    private TextView titleView;
    private TextView warningView;
    private TextView allowButton;
    private TextView denyButton;
    /**
     * Last orientation seen by onConfigurationChanged; -1 means none yet, so the first change
     * always resizes the content.
     */
    private int lastOrientation = -1;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_permission";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // Without arguments this returns false. If the key is absent, getStringArray yields null,
        // which later ends in finishing with empty lists.
        if (arguments != null) {
            skipTimeSpace = arguments.getBoolean(KEY_SKIP_TIME_SPACE, false);
            permissions = arguments.getStringArray(KEY_TARGET_PERMISSION);
            Logger.log(TAG, "PermissionFragment argument isSkipTime =" + skipTimeSpace);
            Logger.log(TAG, "PermissionFragment argument permissions =" + Arrays.toString(permissions));
            return true;
        }
        return false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The request starts 100 ms later from the content view's queue. If initView found no
        // content view, nothing is posted and no request starts.
        if (contentView != null) {
            contentView.postDelayed(new PermissionRequestRunnable(this), 100);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        contentView = findViewById("lg_request_permission_content");
        titleView = findViewById("lg_request_permission_title");
        warningView = findViewById("lg_request_permission_waring");
        allowButton = findViewById("lg_request_permission_allow");
        denyButton = findViewById("lg_request_permission_deny");
    }

    @Override
    protected boolean onBackPressed() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings round trip reruns the check; other request codes go only to the
        // superclass.
        if (requestCode == REQUEST_CODE_SETTING) {
            checkPermissionResult();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // An unchanged orientation needs no resize; otherwise the width is reloaded from the
        // lg_request_permission_container_width dimension for the new configuration.
        if (lastOrientation == newConfig.orientation) {
            return;
        }
        lastOrientation = newConfig.orientation;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ResourceUtils.getDimension("lg_request_permission_container_width");
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * 检查当前应用是否已获得对应权限
     *
     * @param permission 权限字符串
     * @return 是否获得
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionMaster.createDynamicPermissionMaster().isGranted(context, permission);
    }

    /**
     * Sorts each permission into granted or denied and picks which denied ones to ask. With the
     * two-day gap: a permission never asked (stored time -1) is asked. One asked 3 days ago and
     * not marked never-ask-again is asked. One asked 1 day ago, or marked never-ask-again, is only
     * listed as denied.
     */
    private static PermissionResult classifyPermissions(Activity activity, String[] permissions) {
        PermissionResult result = new PermissionResult();
        for (String permission : permissions) {

            if (isPermissionGranted(activity, permission)) {
                result.granted.add(permission);
            } else {
                result.denied.add(permission);

                // 从未请求过则直接请求；否则需超过间隔时间且未被永久拒绝才再次请求
                long requestTime = getRequestTime(permission);
                // isExpired is read only when a time was stored, so the -1 sentinel never counts
                // as an old request.
                boolean hasRequestTime = requestTime != -1;
                boolean isExpired = System.currentTimeMillis() - requestTime >= TIME_SPACE_MILLIS;
                if (hasRequestTime) {
                    if (isExpired && shouldShowRationale(activity, permission)) {
                        result.toRequest.add(permission);
                    }
                } else {
                    result.toRequest.add(permission);
                }

            }

        }
        return result;
    }

    /**
     * Entry point of the flow. With skipTimeSpace, every ungranted permission is asked; otherwise
     * the time-gap rules apply. When nothing is left to ask, the callback gets the granted and
     * denied lists exactly as sorted here.
     */
    public static void startRequestPermission(boolean skipTimeSpace, String[] permissions, LGRequestPermissionCallback callback) {
        Activity activity = ActivityCallbacks.getTopActivity();

        // With no top activity or no permissions, the callback gets an empty granted list and all
        // given permissions (or an empty list for null) as denied.
        if (activity == null || permissions == null || permissions.length <= 0) {
            Logger.log(TAG, "startRequestPermission error IllegalArgumentException");
            if (callback != null) {
                callback.onRequestPermissionResult(new ArrayList<>(),
                        permissions == null ? new ArrayList<>() : Arrays.asList(permissions));
            }
            return;
        }

        PermissionResult result;
        if (skipTimeSpace) {
            result = classifyAllForRequest(activity, permissions);
        } else {
            result = classifyPermissions(activity, permissions);
        }
        if (result.toRequest.size() > 0) {
            Logger.log(TAG, "startRequestPermission: " + result.toRequest);

            // The fragment carries only the permissions to ask, so its later result lists cover
            // only those and leave out any already granted.
            PermissionFragment permissionFragment = createFragment(skipTimeSpace, result.toRequest.toArray(new String[result.toRequest.size()]), callback);

            new DialogBuilder(permissionFragment)
                    .setAnimation(DialogBuilder.DialogAnimation.NONE)
                    .show();

        } else {
            Logger.log(TAG, "startRequestPermission There is no permission to request");
            if (callback != null) {
                callback.onRequestPermissionResult(result.granted, result.denied);
            }
        }


    }

    /**
     * Packs the flag and permissions into arguments so initArgument can read them back; the
     * callback is set on the fragment directly.
     */
    private static PermissionFragment createFragment(boolean skipTimeSpace, String[] permissions, LGRequestPermissionCallback callback) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_SKIP_TIME_SPACE, skipTimeSpace);
        arguments.putStringArray(KEY_TARGET_PERMISSION, permissions);
        PermissionFragment permissionFragment = new PermissionFragment();
        permissionFragment.setArguments(arguments);
        permissionFragment.setCallback(callback);
        return permissionFragment;
    }

    /**
     * Ignores stored times and never-ask-again marks, so each ungranted permission lands in both
     * denied and toRequest.
     */
    private static PermissionResult classifyAllForRequest(Activity activity, String[] permissions) {
        PermissionResult result = new PermissionResult();
        for (String permission : permissions) {
            if (!isPermissionGranted(activity, permission)) {
                result.denied.add(permission);
                result.toRequest.add(permission);
            } else {
                result.granted.add(permission);
            }
        }
        return result;
    }

    private boolean hasPermissions() {

        return permissions != null && permissions.length > 0;
    }

    /**
     * True unless the permission is marked never-ask-again. Callers read false on an ungranted
     * permission as a permanent refusal.
     */
    private static boolean shouldShowRationale(Activity activity, String permission) {

        return !PermissionMaster.createDynamicPermissionMaster().isSelectedNoPrompt(activity, permission);

    }


    /**
     * Stores one shared timestamp for every permission before asking, so classifyPermissions waits
     * the full gap from this ask. The system answer comes back through PermissionResultCallback.
     */
    private void requestSystemPermissions(String[] permissions) {
        long currentTimeMillis = System.currentTimeMillis();
        for (String permission : permissions) {
            saveRequestTime(permission, currentTimeMillis);
        }
        PermissionMaster.createDynamicPermissionMaster().requestPermission(getActivity(), new PermissionResultCallback(this), permissions);
    }

    /**
     * The key is the permission name plus _time in the lg_init_config preferences; any failure to
     * write is swallowed.
     */
    public void saveRequestTime(String permission, long requestTimeMillis) {
        try {
            SharedPrefs.of("lg_init_config").putLong(permission + "_time", requestTimeMillis);
        } catch (Throwable t) {

        }
    }

    /**
     * Returns -1 when nothing is stored or reading fails, and classifyPermissions treats that as
     * never asked.
     */
    private static long getRequestTime(String permission) {
        try {
            return SharedPrefs.of("lg_init_config").getLong(permission + "_time", -1L);
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Hides the prompt before the system dialog. It is reached from the posted start task and from
     * the allow button, and it finishes immediately when there is nothing to ask.
     */
    final void startPermissionRequest() {
        hideContent();

        if (hasPermissions()) {
            requestSystemPermissions(permissions);
        } else {
            finishWithResult();
        }
    }

    /**
     * Rechecks each held permission at this moment instead of reusing earlier results, hands both
     * lists to the callback, then closes with back(). With no permissions, both lists are empty.
     */
    final void finishWithResult() {

        Logger.log(TAG, "PermissionFragment permission end");

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (hasPermissions()) {
            for (String permission : permissions) {
                if (isPermissionGranted(getActivity(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
        }
        this.grantedPermissions = granted;
        this.deniedPermissions = denied;

        if (getCallback() != null) {
            getCallback().onRequestPermissionResult(grantedPermissions, deniedPermissions);
        }

        back();
    }

    /**
     * In skip-time mode, an ordinary refusal wins over a permanent one. For example, A granted, B
     * refused but askable and C never-ask-again gives the deny prompt. The settings prompt shows
     * only when every ungranted permission is permanent.
     */
    final void checkPermissionResult() {
        if (hasPermissions()) {
            if (skipTimeSpace) {   // 全部检查
                boolean hasDeny = false;
                boolean hasForeverDeny = false;
                for (String permission : permissions) {
                    if (isPermissionGranted(getActivity(), permission)) {
                        continue;
                    } else if (shouldShowRationale(getActivity(), permission)) {
                        hasDeny = true;
                    } else {
                        hasForeverDeny = true;
                    }

                }
                // 优先显示拒绝弹窗 然后才是永久拒绝的弹窗
                if (hasDeny) {
                    Logger.log(TAG, "PermissionFragment permission result show deny dialog");
                    showDenyDialog();

                } else if (hasForeverDeny) {
                    Logger.log(TAG, "PermissionFragment permission result show forever deny dialog");
                    showForbidNeverShowDialog();
                } else {
                    Logger.log(TAG, "PermissionFragment permission result get permission");
                    finishWithResult();
                }
            } else {
                // In time-limited mode, the statuses are reported first and only READ_PHONE_STATE
                // can hold the flow. If it was not asked or is granted, the result is delivered
                // even when other permissions were refused.
                logTimeLimitPermissionStatus();
                if (!Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE)
                        || isPermissionGranted(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    finishWithResult();

                } else {
                    if (shouldShowRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        Logger.log(TAG, "PermissionFragment permission result TimeLimit show deny dialog");
                        showDenyDialog();

                    } else {
                        Logger.log(TAG, "PermissionFragment permission result TimeLimit show forever deny dialog");
                        showForbidNeverShowDialog();
                    }
                }
            }
        } else {
            finishWithResult();
        }
    }


    /**
     * Reuses the content view as the retry prompt and rebinds both buttons each time it is shown;
     * with no content view, nothing is shown or reported.
     */
    private void showDenyDialog() {
        if (contentView != null) {
            AuthorityReporter.Events.report("device_authority", "forbid_show");
            contentView.setVisibility(View.VISIBLE);

            warningView.setText(ResourceUtils.getString("lg_request_permission_waring1"));
            allowButton.setText(ResourceUtils.getString("lg_request_permission_allow"));
            allowButton.setOnClickListener(new AllowClickListener(this));
            denyButton.setOnClickListener(new DenyClickListener(this));
        }
    }

    private void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Settings variant of the prompt. Allow opens the permission settings, whose return triggers
     * the check again through onActivityResult; deny finishes with the current result.
     */
    private void showForbidNeverShowDialog() {
        if (contentView != null) {
            AuthorityReporter.Events.report("device_authority", "forbid_never_show");
            contentView.setVisibility(View.VISIBLE);
            warningView.setText(ResourceUtils.getString("lg_request_permission_waring2"));
            allowButton.setText(ResourceUtils.getString("lg_request_permission_go_setting"));
            allowButton.setOnClickListener(new SettingClickListener(this));
            denyButton.setOnClickListener(new SecondDenyClickListener(this));
        }
    }

    /**
     * Reports one status per group whether or not that permission was in this request: 1 granted,
     * 2 refused but askable, 3 never-ask-again. Storage needs both read and write for 1 and for 2,
     * so read askable with write never-ask-again reports 3.
     */
    private void logTimeLimitPermissionStatus() {
        if (isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit Location GET");
            AuthorityReporter.Events.reportResult("system_authority", "location_authorize", "1");
        } else if (shouldShowRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit Location DENY");
            AuthorityReporter.Events.reportResult("system_authority", "location_authorize", "2");
        } else {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit Location FOREVER DENY");
            AuthorityReporter.Events.reportResult("system_authority", "location_authorize", "3");
        }

        if (isPermissionGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit SD GET");
            AuthorityReporter.Events.reportResult("system_authority", "file_authorize", "1");
        } else if (shouldShowRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && shouldShowRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit SD DENY");
            AuthorityReporter.Events.reportResult("system_authority", "file_authorize", "2");
        } else {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit SD FOREVER DENY");
            AuthorityReporter.Events.reportResult("system_authority", "file_authorize", "3");
        }

        if (isPermissionGranted(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit phone GET");
            AuthorityReporter.Events.reportResult("system_authority", "device_authorize", "1");
        } else if (shouldShowRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit phone DENY");
            AuthorityReporter.Events.reportResult("system_authority", "device_authorize", "2");
        } else {
            Logger.log(TAG, "PermissionFragment permission result TimeLimit phone FOREVER DENY");
            AuthorityReporter.Events.reportResult("system_authority", "device_authorize", "3");
        }
    }

    /**
     * Three lists filled by the classifiers; toRequest only ever receives entries that also go
     * into denied.
     */
    private static class PermissionResult {
        List<String> toRequest = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
    }
}
