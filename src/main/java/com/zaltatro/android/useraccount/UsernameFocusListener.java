/*
 * Runs username validation on the untrimmed account text when the field loses focus, only in
 * username mode (2). Submit validates the trimmed text instead.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterActivity fragment;

    UsernameFocusListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.mode == 2) {
            fragment.validateUsername(fragment.accountEdit.getText().toString(), v);
        }
    }
}
