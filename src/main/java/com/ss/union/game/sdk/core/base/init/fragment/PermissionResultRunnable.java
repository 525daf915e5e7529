/*
 * Delayed task that runs checkPermissionResult on the fragment held by the posting callback, which
 * then either finishes or shows a follow-up prompt.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

class PermissionResultRunnable implements Runnable {
    final PermissionResultCallback callback;

    PermissionResultRunnable(PermissionResultCallback permissionResultCallback) {

        this.callback = permissionResultCallback;
    }

    @Override
    public void run() {
        callback.fragment.checkPermissionResult();
    }
}
