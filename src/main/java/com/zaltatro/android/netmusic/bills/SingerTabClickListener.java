/*
 * Click handler that reloads the current singer tab. Songs, albums and MVs map to load handler
 * messages 1, 2 and 3, and any pending message of that code is removed first. The tab comes from
 * fragment.currentTab, not from the clicked view. The loading view is shown for any tab, even one
 * outside these three.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.tv.android.R;

class SingerTabClickListener implements View.OnClickListener {

    final SingerDetailFragment fragment;

    SingerTabClickListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (fragment.currentTab) {
            case R.id.singer_song:
                fragment.loadHandler.removeMessages(1);
                fragment.loadHandler.sendEmptyMessage(1);
                break;
            case R.id.singer_album:
                fragment.loadHandler.removeMessages(2);
                fragment.loadHandler.sendEmptyMessage(2);
                break;
            case R.id.singer_mv:
                fragment.loadHandler.removeMessages(3);
                fragment.loadHandler.sendEmptyMessage(3);
                break;
        }
        fragment.showLoading();
    }

}
