/*
 * Hides the soft keyboard through the owning CommonConfirmDialog whenever the watched view loses
 * focus; gaining focus does nothing.
 */
package com.zaltatro.android.app.dialog;

import android.view.View;

 class FocusLostListener implements View.OnFocusChangeListener {
     FocusLostListener( CommonConfirmDialog dialog) {
        this.dialog = dialog;
    }

    final  CommonConfirmDialog dialog;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            dialog.hideKeyboard(v);
        }
    }
}
