package com.zaltatro.android.useraccount;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterFragment fragment;

    PasswordFocusListener(CloudRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CloudRegisterFragment.validatePassword(fragment, fragment.passwordEdit.getText().toString(), false, v);
        }
    }
}
