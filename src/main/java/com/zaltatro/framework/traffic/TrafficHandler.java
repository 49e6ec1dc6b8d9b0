/*
 * Runs on the monitor's looper thread and turns delayed clear requests back into calls to
 * TrafficMonitor.clearIfCurrent.
 */
package com.zaltatro.framework.traffic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TrafficHandler extends Handler {

    final TrafficMonitor owner;

    public TrafficHandler(TrafficMonitor monitor, Looper looper) {
        super(looper);
        owner = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case msgClear:
                // A message whose obj is not a TrafficType is ignored.
                if (msg.obj instanceof TrafficType)
                    owner.clearIfCurrent((TrafficType) msg.obj, msg.arg1);
                break;
        }
    }

    public void postClear(TrafficType type, int seq){
        Message msg = new Message();
        msg.what = msgClear;
        msg.obj = type;
        msg.arg1 = seq;
        // After one second the monitor compares seq with its current sequence, so any begin or
        // schedule made in between makes this clear a no-op.
        sendMessageDelayed(msg, 1000);
    }

    private final static int msgClear = 1;
}
