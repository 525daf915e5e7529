/*
 * Empties the name field on tap. NameTextWatcher then sees the empty text, hides the clear button,
 * sets nameEmpty and disables submit.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

class ClearNameListener implements View.OnClickListener {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    ClearNameListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.nameEditText != null) {
            fragment.nameEditText.setText("");
        }
    }
}
