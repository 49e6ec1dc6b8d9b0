/*
 * Receives list-mode callbacks for the favourite-song fragment. Only cancel has an effect; the
 * refresh, query and visibility callbacks are empty.
 */
package com.zaltatro.android.mymusic;

import android.view.View;

import com.zaltatro.android.common.delegate.ListCallback;
import com.zaltatro.tv.android.R;

/**
 * 歌曲收藏模式回调类
 */
class FavAudioViewCallback implements ListCallback {

    final FavAudioListFragment fragment;

    FavAudioViewCallback(FavAudioListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancel makes the fragment's common list header bar visible again, so the fragment's view
     * must exist.
     */
    @Override
    public void onCancel() {
        View headerView = fragment.getView().findViewById(R.id.common_list_header_bar);
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
