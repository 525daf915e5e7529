/*
 * Handles a tap on one feedback type. It records the position as the adapter's selection, redraws
 * the list so the highlight moves, then informs the item listener.
 */
package com.ss.union.game.sdk.feedback.adapter;

import android.view.View;

/**
 * Selects the tapped feedback type and tells the adapter's item listener.
 */
class QuestionClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final int position;

    QuestionClickListener(QuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.itemClickListener != null) {
            // No AdapterView is passed, and the position also serves as the row id.
            adapter.itemClickListener.onItemClick(null, v, position, position);
        }
    }
}
