// Stands in for the permission SDK's per-permission result (see PermissionMaster).
package com.bytedance.sdk.permission.dynamic_permission.entity;

public class DynamicPermissionResult {
    public final String permission;
    public final boolean granted;

    public DynamicPermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }
}
