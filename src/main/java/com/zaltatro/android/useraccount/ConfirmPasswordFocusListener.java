/*
 * Runs confirm-password validation whenever the confirm field loses focus. Unlike the account
 * checks, it runs in both registration modes, and it passes the view that lost focus to the
 * validator.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterActivity fragment;

    ConfirmPasswordFocusListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CloudRegisterActivity.validateConfirmPassword(fragment, fragment.confirmEdit.getText().toString(), v);
        }
    }
}
