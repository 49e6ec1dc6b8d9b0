/*
 * Click listener that passes the clicked view to its KGBaseDialog's onCancelClick, with no other
 * work.
 */
package com.zaltatro.android.common.dialog;

import android.view.View;

class KGBaseDialogClickListenerB implements View.OnClickListener {
    final KGBaseDialog dialog;

    KGBaseDialogClickListenerB(KGBaseDialog kGBaseDialog) {
        this.dialog = kGBaseDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onCancelClick(view);
    }
}
