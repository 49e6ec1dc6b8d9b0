/*
 * When run, hides the fragment's letter overlay view.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

class SingerListHideLetterTask implements Runnable {
    final SingerListSortFragment fragment;
    SingerListHideLetterTask(SingerListSortFragment frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        fragment.overlayView.setVisibility(View.GONE);

    }
}
