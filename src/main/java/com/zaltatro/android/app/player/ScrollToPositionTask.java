/*
 * Selects the stored position in the queue dialog's list when run; PlayerQueueDialog posts it to
 * that list.
 */
package com.zaltatro.android.app.player;

class ScrollToPositionTask implements Runnable {

    private final int position;
    final PlayerQueueDialog queueDialog;

    ScrollToPositionTask(PlayerQueueDialog queueDialog, int index) {
        this.queueDialog = queueDialog;
        position = index;
    }

    @Override
    public void run() {
        queueDialog.listView.setSelection(position);
    }

}
