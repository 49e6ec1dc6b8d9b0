/*
 * Click listener that passes the clicked view straight to its BaseKGDialogActivity's onCancelClick
 * and does nothing more.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class BaseKGDialogClickListenerB implements View.OnClickListener {
    final BaseKGDialogActivity activity;

    BaseKGDialogClickListenerB(BaseKGDialogActivity baseKGDialogActivity) {
        this.activity = baseKGDialogActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCancelClick(view);
    }
}
