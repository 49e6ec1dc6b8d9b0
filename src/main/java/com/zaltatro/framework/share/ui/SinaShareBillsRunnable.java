package com.zaltatro.framework.share.ui;

import android.content.Intent;

/**
 * Runs SinaShareLauncher.authorizeAndShare with the stored intent; shareBills posts it through
 * runOnUiThread so authorization starts on the UI thread.
 */
class SinaShareBillsRunnable implements Runnable {

    final SinaShareLauncher owner;
    private final Intent intent;

    SinaShareBillsRunnable(SinaShareLauncher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.owner.authorizeAndShare(this.intent);
    }
}
