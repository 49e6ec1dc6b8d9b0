/*
 * Validates the register password each time its field loses focus, in either registration mode,
 * passing false as the validator's flag.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterActivity fragment;

    PasswordFocusListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CloudRegisterActivity.validatePassword(fragment, fragment.passwordEdit.getText().toString(), false, v);
        }
    }
}
