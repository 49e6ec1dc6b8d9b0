/*
 * Runs an Android Looper on its own thread and installs a RemoveSegmentHandler as the owner's
 * handler.
 */
package com.zaltatro.framework.download.p2p;

import android.os.Looper;

class LooperThread extends Thread {

    final Jp2p owner;

    LooperThread(Jp2p owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        owner.handler = new RemoveSegmentHandler(this);
        Looper.loop();
    }
}
