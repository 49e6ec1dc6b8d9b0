/*
 * Click listener for ConfirmDialog's notify text that acts like the button area. It calls onAction
 * if a callback is set, then dismisses the dialog.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class UnsubscribeNotifyListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    UnsubscribeNotifyListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onAction();
        }
        this.dialog.dismiss();
    }
}
