/*
 * Closes the queue dialog when the view it is set on is clicked.
 */
package com.zaltatro.android.app.player;

import android.view.View;

class QueueCancelListener implements View.OnClickListener {

    final PlayerQueueDialog queueDialog;

    QueueCancelListener(PlayerQueueDialog queueDialog) {
        this.queueDialog = queueDialog;
    }

    @Override
    public void onClick(View v) {
        queueDialog.dismiss();
    }

}
