/*
 * Click listener that passes the clicked view to its KGBaseDialog's onOkClick, with no other work.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class KGBaseDialogClickListenerA implements View.OnClickListener {
    final KGBaseDialog dialog;

    KGBaseDialogClickListenerA(KGBaseDialog kGBaseDialog) {
        this.dialog = kGBaseDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onOkClick(view);
    }
}
