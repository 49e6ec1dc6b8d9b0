/*
 * On the UI thread, replaces the fragment's deviceList, which WifiSelectAdapter reads for its
 * rows, with the new results. It then calls initMiniLyric and tells the adapter to redraw.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import java.util.List;

class SenderListRunnable implements Runnable {
    private final WifiSelectAdapter adapter;
    private final List results;
    final SenderListListener parent;

    SenderListRunnable(SenderListListener parent, List results,
            WifiSelectAdapter adapter) {
        this.parent = parent;
        this.results = results;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        parent.fragment.deviceList = results;
        parent.fragment.initMiniLyric();
        adapter.notifyDataSetChanged();
    }
}
