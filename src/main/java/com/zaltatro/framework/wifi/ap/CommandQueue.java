/*
 * Feeds Commands, each tied to an ArpEntry, to WifiApServer.sendTask one at a time from its own
 * HandlerThread. The constructor posts message 0 so QueueHandler starts its loop, and enqueue then
 * wakes the loop for each item. quit2 stops the thread.
 */
package com.zaltatro.framework.wifi.ap;

import android.os.HandlerThread;

import com.zaltatro.framework.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommandQueue {
    WifiApServer owner;
    private HandlerThread thread;
    private QueueHandler handler;
    List queue;

    CommandQueue(WifiApServer owner) {
        this.owner = owner;
        this.thread = new HandlerThread(WifiApServer.class.getSimpleName() + "$mFileHandler");
        this.thread.start();
        this.handler = new QueueHandler(this, this.thread.getLooper());
        this.queue = new ArrayList();
        this.handler.sendEmptyMessage(0);
    }

    /**
     * The notify wakes the handler if it is waiting on an empty list.
     */
    void enqueue(ArpEntry entry, Command command) {
        QueueItem item = new QueueItem(this);
        item.entry = entry;
        item.command = command;
        synchronized (this.queue) {
            LogUtil.logDebug("WifiAp", "enqueue : " + command.getName());
            this.queue.add(item);
            this.queue.notify();
        }
    }

    void clear() {
        synchronized (this.queue) {
            this.queue.clear();
        }
    }

    /**
     * Pending commands are dropped first so the quit item is the next one taken. Then the pending
     * message 0 is removed, the looper is quit, and the thread is given up to 500 ms to end.
     */
    void quit2() {
        synchronized (queue) {
            queue.clear();
        }
        // a "quit" command ends the handler's processing loop
        enqueue(null, new Command("quit"));
        synchronized (queue) {
            if (handler != null) {
                handler.removeMessages(0);
            }
            if (thread != null) {
                thread.getLooper().quit();
                try {
                    thread.join(500L);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
