/*
 * Retries loading the singer categories. It shows the loading view and sends code 256 to the
 * fragment's handler, first removing any queued 256 so that repeated taps leave only one request.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

class SingerListRefreshClickListener implements View.OnClickListener {
    final SingerListSortFragment fragment;
    SingerListRefreshClickListener(SingerListSortFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.handler
                .removeMessages(256);
        fragment.handler
                .sendEmptyMessage(256);
    }
}
