/*
 * Validates the phone field's text when the watched view loses focus, only in phone registration
 * mode (3). The view passed on is the one that lost focus.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class VerifyCodeFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterActivity fragment;

    VerifyCodeFocusListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.mode == 3) {
            CloudRegisterActivity.validatePhone(fragment, fragment.phoneEdit.getText().toString(), v);
        }
    }
}
