/*
 * Click handler for the wall's delete button, which removes the currently shown picture through
 * the fragment.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.view.View;

//删除即按钮点击监听
class DeleteClickListener implements View.OnClickListener {
	final PictureWallFragment fragment;

	DeleteClickListener(PictureWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteCurrentPicture();
	}
}
