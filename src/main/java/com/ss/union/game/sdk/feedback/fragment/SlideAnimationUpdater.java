package com.ss.union.game.sdk.feedback.fragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * 平移内容区域，并按进度调整主体高度
 */
class SlideAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LGUserFeedbackFragment fragment;
    final int[] frameHeights;
    final float startTranslation;
    final float translationDelta;
    final int startHeight;
    final int targetHeight;
    final int heightDelta;

    SlideAnimationUpdater(LGUserFeedbackFragment fragment, int[] frameHeights,
                          float translation,
                          float translationDelta,
                          int targetHeight,
                          int startHeight,
                          int heightDelta) {
        this.fragment = fragment;
        this.frameHeights = frameHeights;
        startTranslation = translation;
        this.translationDelta = translationDelta;
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;
        this.heightDelta = heightDelta;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        try {
            // 判断当前窗口到屏幕顶部的距离
            frameHeights[1] = 0;
            if (fragment.decorView != null) {
                fragment.decorView.getLocationOnScreen(frameHeights);
            }
            if (frameHeights[1] != 0) {
                valueAnimator.cancel();
                return;
            }

            float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            float translation = startTranslation + translationDelta * progress;
            fragment.contentView.setTranslationY(translation);
            // The height changes only when a non-zero target differs from the start. A target of 0
            // means translation only.
            if (targetHeight != 0 && startHeight != targetHeight) {
                int value = (int) (startHeight + heightDelta * progress);
                ViewGroup.LayoutParams layoutParams = fragment.bodyView.getLayoutParams();
                layoutParams.height = value;
                fragment.bodyView.setLayoutParams(layoutParams);
            }
        } catch (Throwable throwable) {
        }
    }
}
