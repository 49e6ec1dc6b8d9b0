/*
 * Queues radio song and channel-list requests onto a HandlerThread started in the constructor,
 * where RadioNetworkHandler runs them and reads the package-private fields below. Each request
 * first removes any still-queued message of its kind, so rapid repeated calls collapse into one
 * pending request.
 */
package com.zaltatro.android.netmusic.radio;

import android.os.HandlerThread;

import java.util.ArrayList;

/* Runs radio requests on its own background thread. */
public class RadioNetworkOperator {
    private RadioNetworkHandler handler = null;
    ArrayList pendingList = null;
    /**
     * Read on the background thread when a result arrives. Results that arrive while it is null
     * are dropped.
     */
    RadioNetworkCallback callback = null;
    String radioType;

    public RadioNetworkOperator(String type) {
        HandlerThread thread = new HandlerThread("RadioNetworkOperator");
        thread.start();
        this.handler = new RadioNetworkHandler(this, thread.getLooper());
        this.radioType = type;
    }

    public void updateSongList(ArrayList songs) {
        this.pendingList = songs;
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    public void loadRadioList() {
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessage(2);
    }

    public void setCallback(RadioNetworkCallback callback) {
        this.callback = callback;
    }
}
