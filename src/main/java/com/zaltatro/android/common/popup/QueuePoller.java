/*
 * Moves at most one stored task into the pool per run; a task rejected again is appended back to
 * the pending queue.
 */
package com.zaltatro.android.common.popup;

class QueuePoller implements Runnable{

    final ThrottledExecutor manager;

    QueuePoller(ThrottledExecutor m) {
        manager = m;
    }

    public void run() {
        if (manager.hasPendingTasks()) {
            Runnable r = (Runnable) (manager.pendingTasks.poll());
            manager.executor.execute(r);
        }
    }
}
