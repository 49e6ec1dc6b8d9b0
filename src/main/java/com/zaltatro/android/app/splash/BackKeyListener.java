/*
 * Key listener for the splash screen's confirmation dialog.
 */
package com.zaltatro.android.app.splash;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final SplashActivity activity;

    BackKeyListener(SplashActivity paramSplashActivity) {
        this.activity = paramSplashActivity;
    }

    /**
     * Key code 4 is KEYCODE_BACK. The down and up events of a single press both have repeat count
     * 0, so both are consumed, while auto-repeated events fall through.
     */
    @Override
    public boolean onKey(DialogInterface paramDialogInterface,
                         int paramInt, KeyEvent paramKeyEvent) {
        // Swallow the first press of the back key
        return (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0);
    }
}
