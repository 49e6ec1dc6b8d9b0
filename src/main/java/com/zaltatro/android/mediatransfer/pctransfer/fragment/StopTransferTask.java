/*
 * Runs on a worker thread started by StopTransferClickListener. It calls stopTransfer(), then
 * calls finishFragment() on the listener's fragment once more after the stop returns.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class StopTransferTask implements Runnable {

    final StopTransferClickListener listener;

    StopTransferTask(StopTransferClickListener listener) {
        this.listener = listener;
    }
        public void run() {
            BackgroundServiceManager.stopTransfer();
            listener.fragment.finishFragment();
         }
    }
