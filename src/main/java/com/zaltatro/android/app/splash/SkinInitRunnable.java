/*
 * Loads skin styles on the background thread that initSkin starts early in onCreate.
 */
package com.zaltatro.android.app.splash;

import com.zaltatro.android.skin.base.SkinViewFactory;

class SkinInitRunnable implements Runnable {
    final SplashActivity activity;

    SkinInitRunnable(SplashActivity paramSplashActivity) {
        this.activity = paramSplashActivity;
    }

    @Override
    public void run() {
        new SkinViewFactory().loadStyles(this.activity.getApplicationContext());
        // Wake up anyone waiting for the styles to be loaded
        synchronized (SkinViewFactory.styleMap) {
            // notifyAll requires holding the styleMap monitor, which the synchronized block
            // provides.
            SkinViewFactory.styleMap.notifyAll();
        }
    }
}
