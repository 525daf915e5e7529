/*
 * Page-change listener that keeps the fragment's "n/total" indicator in step with the ViewPager's
 * selected page; scroll progress and scroll-state events are ignored.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.support.v4.view.ViewPager;

class PictureWallPageListener implements ViewPager.OnPageChangeListener {
	final PictureWallFragment fragment;

	@Override

	public void onPageSelected(int position) {
		fragment.updateIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	PictureWallPageListener(PictureWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
}
