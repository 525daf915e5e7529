package com.ss.union.game.sdk.module.upgrade.callback;

/**
 * What the user chose in the upgrade dialog.
 */
public interface UpgradeCallback {
    void onUpdate();

    /**
     * The user declined the upgrade; onUpdate is the accept choice.
     */
    void onCancel();
}
