package com.zaltatro.android.common.dialog;

import android.view.View;

/**
 * Forwards ok-button clicks to the owning activity's onConfirmClick, with the clicked view.
 */
class BaseDialogClickListenerA implements View.OnClickListener {
    final BaseDialogActivity activity;

    BaseDialogClickListenerA(BaseDialogActivity baseDialogActivity) {
        this.activity = baseDialogActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onConfirmClick(view);
    }
}
