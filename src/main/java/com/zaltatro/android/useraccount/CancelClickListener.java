package com.zaltatro.android.useraccount;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CloudRegisterFragment fragment;

    CancelClickListener(CloudRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCancel();
    }

}
