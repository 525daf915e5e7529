/*
 * Delayed task that picks the indicator bar's background from the current page's image height: if
 * the image height plus dp2px(100) is below the screen height (for example 1500 + 300 = 1800
 * against 2000), the bar turns black, otherwise translucent.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.view.View;

import com.ss.union.game.sdk.core.utils.DensityUtils;

class BarDimTask implements Runnable {
	final PictureWallFragment fragment;
	final View view;

	BarDimTask(PictureWallFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			// Clearing the field first tells scheduleBarUpdate there is no pending check left to
			// cancel.
			fragment.hideBarTask = null;
			PictureWallFragment.PictureHolder holder = new PictureWallFragment.PictureHolder(view);
			if (holder.getImageHeight() + DensityUtils.dp2px(100.0F) < DensityUtils.getScreenHeight()) {
				fragment.setIndicatorBarBlack();
			} else {
				fragment.setIndicatorBarTranslucent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
