/*
 * Click handler for one thumbnail; it keeps the card and the fixed index given when it was built,
 * and opens the picture wall at that index.
 */
package com.ss.union.game.sdk.feedback.view;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    final FlowPhotoCard card;
    final int position;
    PhotoClickListener(FlowPhotoCard card, int position) {
        this.card = card;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        card.jumpToDetail(position);
    }
}
