/*
 * Runnable that finishes its held RefreshScreenBrightActivity; the activity posts it so that it
 * closes itself after a short delay.
 */
package com.qihoo360.mobilesafe.service;

class FinishActivityTask implements Runnable {
    final RefreshScreenBrightActivity activity;

    FinishActivityTask(RefreshScreenBrightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
