/*
 * Click listener that hands the clicked view to its BaseDialogActivity's onCancelClick and does
 * nothing else.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class BaseDialogClickListenerB implements View.OnClickListener {
    final BaseDialogActivity activity;

    BaseDialogClickListenerB(BaseDialogActivity baseDialogActivity) {
        this.activity = baseDialogActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCancelClick(view);
    }
}
