/*
 * Posted by PermissionFragment.initData to start the permission request from the content view's
 * queue after a short delay.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

class PermissionRequestRunnable implements Runnable {

    final PermissionFragment fragment;

    PermissionRequestRunnable(PermissionFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startPermissionRequest();
    }
}
