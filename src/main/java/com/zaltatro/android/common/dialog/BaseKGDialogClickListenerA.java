/*
 * Click listener that passes the clicked view straight to its BaseKGDialogActivity's onOkClick and
 * does nothing more.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class BaseKGDialogClickListenerA implements View.OnClickListener {
    final BaseKGDialogActivity activity;

    BaseKGDialogClickListenerA(BaseKGDialogActivity baseKGDialogActivity) {
        this.activity = baseKGDialogActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onOkClick(view);
    }
}
