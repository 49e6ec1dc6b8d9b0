package com.zaltatro.android.useraccount;

import android.view.View;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterFragment fragment;

    ConfirmPasswordFocusListener(CloudRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            CloudRegisterFragment.validateConfirmPassword(fragment, fragment.confirmEdit.getText().toString(), v);
        }
    }
}
