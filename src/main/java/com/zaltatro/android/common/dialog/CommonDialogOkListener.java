/*
 * Ok-button handler that every BaseDialog installs. It runs onConfirmClick and hides the keyboard.
 * When a DialogCallback exists, it runs fillResult and then onConfirm. It then runs any
 * okCallback.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class CommonDialogOkListener implements View.OnClickListener {
    final BaseDialog dialog;

    CommonDialogOkListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onConfirmClick(view);
        this.dialog.hideKeyboard(view);
        if (this.dialog.callback != null) {
            this.dialog.fillResult(this.dialog.resultBundle);
            this.dialog.callback.onConfirm(this.dialog.resultBundle);
        }
        if (this.dialog.okCallback != null) {
            this.dialog.okCallback.onClick(view);
        }
        // Only the ok path honours autoDismiss. With autoDismiss false, the dialog stays open.
        if (this.dialog.autoDismiss) {
            this.dialog.dismiss();
        }
    }
}
