/*
 * Validates the typed nickname when the field loses focus, passing the view that lost it; gaining
 * focus does nothing, and the check's result is ignored.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class NickNameFocusListener
        implements View.OnFocusChangeListener {
    private final UserModifyNickNameActivity nickNameActivity;

    NickNameFocusListener(UserModifyNickNameActivity activity) {
        nickNameActivity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            nickNameActivity.validateNickName(nickNameActivity.nickNameEdit.getText().toString(), v);
        }
    }
}
