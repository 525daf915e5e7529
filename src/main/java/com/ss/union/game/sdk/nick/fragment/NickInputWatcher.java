/*
 * Watches the nickname input: after each edit it cuts text whose TextLengthUtils length exceeds
 * 14, then refreshes the confirm button state through the fragment.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.ss.union.game.sdk.base.utils.TextLengthUtils;

class NickInputWatcher implements TextWatcher {
    final UpdateNickNameFragment fragment;

    NickInputWatcher(UpdateNickNameFragment nickNameFragment) {
        this.fragment = nickNameFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputNickName = s.toString();
        if (TextLengthUtils.getLength(inputNickName) > 14) {
            CharSequence newStr = inputNickName.subSequence(0, TextLengthUtils.getCutIndex(inputNickName, 14));
            // setText runs this watcher again with the shortened text, and setSelection then puts
            // the cursor at its end.
            this.fragment.nickInput.setText(newStr);
            Selection.setSelection(this.fragment.nickInput.getText(), newStr.length());
        }

        // Gets the text as read before any cut; the confirm state depends only on whether it is
        // empty.
        UpdateNickNameFragment.onNickInputChanged(this.fragment, inputNickName);
    }
}
