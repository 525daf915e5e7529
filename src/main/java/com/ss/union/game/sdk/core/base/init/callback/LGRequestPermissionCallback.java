package com.ss.union.game.sdk.core.base.init.callback;

import java.util.List;

/**
 * Result of PermissionFragment.startRequestPermission: the asked permissions split into granted and denied.
 */
public interface LGRequestPermissionCallback {
    /**
     * The start's receiver logs both lists and goes on whatever they hold.
     */
    void onRequestPermissionResult(List<String> granted, List<String> denied);
}
