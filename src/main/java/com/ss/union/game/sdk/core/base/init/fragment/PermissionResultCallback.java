/*
 * Receives the system's answer to the permission request but ignores the per-permission map and
 * the all-granted flag. It schedules checkPermissionResult 100 ms later through DelayedTaskRunner,
 * and that check re-reads each status itself.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import com.bytedance.sdk.permission.dynamic_permission.callback.DynamicPermissionCallback;
import com.bytedance.sdk.permission.dynamic_permission.entity.DynamicPermissionResult;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;

import java.util.Map;

class PermissionResultCallback implements DynamicPermissionCallback {

    final PermissionFragment fragment;

    PermissionResultCallback(PermissionFragment permissionFragment) {

        this.fragment = permissionFragment;
    }

    @Override
    public void onResult(Map<String, DynamicPermissionResult> results, boolean allGranted) {
        DelayedTaskRunner.postDelayed(new PermissionResultRunnable(this), 100);
    }
}
