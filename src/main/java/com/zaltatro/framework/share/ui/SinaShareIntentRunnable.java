package com.zaltatro.framework.share.ui;

import android.content.Intent;

/**
 * Runs SinaShareLauncher.authorizeAndShare with the stored intent; shareSong posts it through
 * runOnUiThread so authorization starts on the UI thread.
 */
class SinaShareIntentRunnable implements Runnable {

    final SinaShareLauncher owner;
    private final Intent intent;

    SinaShareIntentRunnable(SinaShareLauncher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.owner.authorizeAndShare(this.intent);
    }
}
