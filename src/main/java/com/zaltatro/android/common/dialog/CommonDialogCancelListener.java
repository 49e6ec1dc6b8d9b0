/*
 * Cancel-button handler that every BaseDialog installs. It runs onCancelClick and hides the
 * keyboard. When a DialogCallback exists, it fills resultBundle and passes it to onCancel. It then
 * runs any cancelCallback and always dismisses.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class CommonDialogCancelListener implements View.OnClickListener {
    final BaseDialog dialog;

    CommonDialogCancelListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onCancelClick(view);
        this.dialog.hideKeyboard(view);
        if (this.dialog.callback != null) {
            this.dialog.fillResult(this.dialog.resultBundle);
            this.dialog.callback.onCancel(this.dialog.resultBundle);
        }
        if (this.dialog.cancelCallback != null) {
            this.dialog.cancelCallback.onClick(view);
        }
        this.dialog.dismiss();
    }
}
