/*
 * Click handler that hides a page's reload container and loads the same path again, using the
 * holder, adapter and path kept by its PictureLoadListener.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	final PictureLoadListener loader;

	DeleteConfirmListener(PictureLoadListener loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		loader.holder.container.setVisibility(View.GONE);
		loader.adapter.loadImage(loader.holder, loader.path);
	}
}
