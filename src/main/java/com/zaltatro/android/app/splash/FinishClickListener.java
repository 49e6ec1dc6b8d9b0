/*
 * Positive-button handler of the data-full dialog; it closes the splash activity, so startup ends
 * there.
 */
package com.zaltatro.android.app.splash;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SplashActivity activity;

    FinishClickListener(SplashActivity paramSplashActivity) {
        this.activity = paramSplashActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
