/*
 * Handler bound to a given Looper and tied to a pull-down list view; it ignores every message it
 * receives.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PullDownHeadHandler extends Handler {
    final PullDownHeadListView listView;

    PullDownHeadHandler(PullDownHeadListView listview, Looper looper) {
        super(looper);
        listView = listview;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
