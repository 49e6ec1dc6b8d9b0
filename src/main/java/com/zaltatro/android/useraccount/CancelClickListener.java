/*
 * Forwards every click, whichever view was clicked, straight to the register screen's cancel
 * handler.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CloudRegisterActivity fragment;

    CancelClickListener(CloudRegisterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCancel();
    }

}
