/*
 * Runs CommandQueue's consumer loop on the queue's HandlerThread. One message 0 keeps the thread
 * inside handleMessage, which waits on the list while it is empty and takes items in insertion
 * order.
 */
package com.zaltatro.framework.wifi.ap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;

class QueueHandler extends Handler {

    final CommandQueue queue;

    QueueHandler(CommandQueue queue, Looper looper) {
        super(looper);
        this.queue = queue;
    }

    public void handleMessage(Message msg) {
        while (true) {
            QueueItem item;
            synchronized (this.queue.queue) {
                while ((this.queue.queue.size()) == 0) {
                    try {
                        // An interrupt is printed and the wait resumes.
                        this.queue.queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                item = (QueueItem) this.queue.queue.remove(0);
                if (item.command.getName().equals("quit")) {
                    return;
                }

                LogUtil.logDebug("WifiAp", "unqueue : " + item.command.getName());
            }
            // sendTask runs outside the lock so enqueue is not blocked while a command is sent.
            this.queue.owner.sendTask(item.entry, item.command);
        }
    }
}
