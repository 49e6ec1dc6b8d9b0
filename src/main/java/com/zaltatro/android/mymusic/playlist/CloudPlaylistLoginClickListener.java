/*
 * Starts login through CommonUtils.startLogin when the attached view is clicked, passing the
 * fragment's activity with flags true and false.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;

class CloudPlaylistLoginClickListener implements View.OnClickListener {
    final MyCloudPlayListFragment fragment;

    CloudPlaylistLoginClickListener(MyCloudPlayListFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.startLogin(fragment.getBaseActivity(), true, false);
    }
}
