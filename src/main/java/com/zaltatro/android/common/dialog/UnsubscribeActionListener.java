/*
 * Click listener for ConfirmDialog's button area. It calls the callback's onAction when one is
 * set, then dismisses the dialog either way.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class UnsubscribeActionListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    UnsubscribeActionListener(ConfirmDialog confirmDialog) {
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
