/*
 * Opens login through CommonUtils.startLogin for whatever view it is attached to.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class SongListClickListener implements View.OnClickListener {
    final AbstractNetSongPullListFragment fragment;

    SongListClickListener(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.startLogin(this.fragment.getBaseActivity(), true, false);
    }
}
