/*
 * Collects the look and behaviour of a new host dialog. show then creates a BaseDialogFragment,
 * copies these settings onto it, seeds its stack with the first screen and shows it on the
 * Activity that ActivityCallbacks reports as top.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

/**
 * Opens a BaseFragment as the first screen of a new host dialog on the top Activity.
 */
public class DialogBuilder {

    public enum DialogAnimation {
        NONE, BOTTOM, RIGHT
    }

    private final BaseFragment fragment;
    private DialogAnimation animation = DialogAnimation.NONE;
    private boolean cancelable = false;
    private boolean fullScreen = false;
    private boolean defaultStyle = false;

    public DialogBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public DialogBuilder setAnimation(DialogAnimation animation) {
        this.animation = animation;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder fullScreen() {
        this.fullScreen = true;
        return this;
    }

    public DialogBuilder useDefaultStyle() {
        this.defaultStyle = true;
        return this;
    }

    /**
     * Does nothing when no Activity is in the foreground.
     */
    public void show() {
        Activity activity = ActivityCallbacks.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseDialogFragment host = new BaseDialogFragment();
        host.setCancelable(cancelable);
        host.fullScreen = fullScreen;
        host.defaultStyle = defaultStyle;
        if (animation == DialogAnimation.BOTTOM) {
            // A style missing from the app's resources gives 0, which the host treats like NONE
            // and does not apply.
            host.windowAnimations = ResourceUtils.getStyleId("LGDialogAnimationBottom");
        } else if (animation == DialogAnimation.RIGHT) {
            host.windowAnimations = ResourceUtils.getStyleId("LGDialogAnimationRight");
        }
        fragment.host = host;
        // The screen goes straight into the stack rather than through push, which would use the
        // host's child fragment manager; the host adds it as a child in onActivityCreated.
        host.stack.add(fragment);
        // The identity hash in the tag keeps several dialogs apart.
        host.show(activity.getFragmentManager(), "LGDialog" + System.identityHashCode(host));
    }
}
