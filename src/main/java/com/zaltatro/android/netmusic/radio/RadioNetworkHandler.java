/*
 * Runs radio network requests on the looper it is given and reports the results through the
 * operator's callback. Message 1 requests songs for the operator's pendingList, and message 2
 * requests channel classes for its radioType. A result is handed on only when it is non-null and
 * non-empty and a callback is set, so empty or failed loads are dropped without notice. The
 * callback runs on this handler's looper. With RadioNetworkOperator, that is its HandlerThread and
 * not the main thread.
 */
package com.zaltatro.android.netmusic.radio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.netmusic.radio.task.ChannelClassTask;
import com.zaltatro.framework.netmusic.radio.task.ChannelSongsTask;

import java.util.ArrayList;

class RadioNetworkHandler extends Handler {
    final RadioNetworkOperator operator;

    public RadioNetworkHandler(RadioNetworkOperator networkOperator, Looper looper) {
        super(looper);
        this.operator = networkOperator;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                ChannelSongsTask task = new ChannelSongsTask();
                task.setIncludeOffset(true);
                // pendingList is the list last passed to updateSongList. A null or empty list
                // sends no request at all.
                if (this.operator.pendingList != null && this.operator.pendingList.size() > 0) {
                    ArrayList list = task.requestSongs(this.operator.pendingList, 1, true);
                    if (list != null && list.size() > 0 && this.operator.callback != null) {
                        this.operator.callback.onSongsLoaded(list);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ChannelClassTask task2 = new ChannelClassTask();
                ArrayList list2 = task2.requestClasses(true, this.operator.radioType);
                if (list2 != null && list2.size() > 0 && this.operator.callback != null) {
                    // The cacheUpdated flag is read from the same task, after requestClasses has
                    // returned.
                    this.operator.callback.onListLoaded(list2, task2.getCacheUpdated());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
