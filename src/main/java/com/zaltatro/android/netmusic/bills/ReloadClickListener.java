/*
 * Click handler for the reload control. It shows the loading view and queues message 6 on the
 * fragment's main handler, dropping any pending one first, so taps made before that message runs
 * queue only one reload.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final AbstractNetSongPullListFragment fragment;

    ReloadClickListener(final AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.showLoading();
        fragment.mainHandler.removeMessages(6);
        fragment.mainHandler.sendEmptyMessage(6);
    }

}
