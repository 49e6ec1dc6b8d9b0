/*
 * On click, opens the login flow from the fragment's activity, passing true and false as the two
 * flags.
 */
package com.zaltatro.android.mymusic;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class SyncClickListener implements View.OnClickListener {

    final FavAudioListFragment fragment;

    SyncClickListener(FavAudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.startLogin(fragment.getBaseActivity(), true, false);
    }
}
