/*
 * Forwards each event of the slide-out animation, unchanged and in the order the animation raises
 * them, to the listener it wraps.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.animation.Animation;

/**
 * Hands the body's slide-out animation events to the caller's listener.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
    final LGUserFeedbackFragment fragment;
    /**
     * Must be non-null, because every callback passes the event straight to it.
     */
    final Animation.AnimationListener listener;

    SlideOutAnimationListener(LGUserFeedbackFragment fragment, Animation.AnimationListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        listener.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        listener.onAnimationRepeat(animation);
    }
}
