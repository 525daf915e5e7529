/*
 * Click handler for the picture wall's back button; each click calls the fragment's back().
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PictureWallFragment fragment;

	BackClickListener(PictureWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.back();
	}
}
