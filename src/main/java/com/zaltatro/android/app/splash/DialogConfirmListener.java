/*
 * Positive-button handler for SplashActivity.showDialog; it only forwards the click to the
 * RestoreCallback supplied by the caller.
 */
package com.zaltatro.android.app.splash;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final SplashActivity activity;
    private final RestoreCallback dialogListener;

    DialogConfirmListener(SplashActivity paramSplashActivity,
                          RestoreCallback paramRestoreCallback) {
        this.activity = paramSplashActivity;
        this.dialogListener = paramRestoreCallback;
    }

    @Override
    public void onClick(View paramView) {
        this.dialogListener.onConfirm();
    }
}
