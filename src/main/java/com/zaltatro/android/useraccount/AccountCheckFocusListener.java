/*
 * Validates the account text whenever the watched field loses focus, but only while the register
 * screen is in username mode (mode 2).
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class AccountCheckFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterActivity fragment;

    AccountCheckFocusListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.mode == 2) {
            fragment.validateInput(fragment.accountEdit.getText().toString(), v);
        }
    }
}
