/*
 * Negative-button handler for SplashActivity.showDialog.
 */
package com.zaltatro.android.app.splash;

import android.view.View;

import com.zaltatro.android.common.dialog.CommonDialog;

class DialogDismissListener implements View.OnClickListener {
    final SplashActivity activity;
    private final CommonDialog dialog;

    DialogDismissListener(SplashActivity paramSplashActivity,
                          CommonDialog paramCommonDialog) {
        this.activity = paramSplashActivity;
        this.dialog = paramCommonDialog;
    }

    @Override
    public void onClick(View paramView) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // After closing the dialog it calls launchMain with true, which always opens MediaActivity
        // and never the database update screen.
        activity.launchMain(true);
    }
}
