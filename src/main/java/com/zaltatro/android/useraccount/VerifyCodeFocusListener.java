package com.zaltatro.android.useraccount;

import android.view.View;

class VerifyCodeFocusListener implements View.OnFocusChangeListener {

    final CloudRegisterFragment fragment;

    VerifyCodeFocusListener(CloudRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.mode == 3) {
            CloudRegisterFragment.validatePhone(fragment, fragment.phoneEdit.getText().toString(), v);
        }
    }
}
