/*
 * Shows the device-selection popup near the top-right corner of the screen.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.framework.common.utils.ByteUtil;

class SenderPopupClick implements OnClickListener {
    final WifiTransferSenderFragment fragment;

    SenderPopupClick(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Window w = fragment.selectPopup.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Offsets are given in dp and converted to pixels, so the popup sits 80 dp from the right
        // edge and 110 dp from the top on any screen density, given the TOP|RIGHT gravity set
        // below.
        lp.x = ByteUtil.dpToPx(fragment.activity, 80);
        lp.y = ByteUtil.dpToPx(fragment.activity, 110);
        w.setGravity(Gravity.TOP | Gravity.RIGHT);
        w.setAttributes(lp);
        fragment.selectPopup.show();
    }
}
