/*
 * Shows the local-only fallback after a failed first network page. It clears the footers, adds the
 * network-error footer, fills the adapter with the result's album list, which has the local songs
 * merged in, and sets the result count to zero.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.framework.netmusic.model.MvSearchResult;

class SearchFailureTask implements Runnable {
	
	final SearchSongFragmentTab owner;
	private final MvSearchResult result;

    SearchFailureTask(SearchSongFragmentTab owner, MvSearchResult result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.removeFooters();
        owner.netErrorText.setText("网络出错，搜索不到歌曲");

        owner.fragment.hideScrollBar();
        owner.addNetErrorFooter();

        owner.songAdapter.addItems(result.getAlbums());
        owner.setResultCount(0);
        owner.setListAdapter(owner.songAdapter);
        owner.showListView();
        owner.fragment.showSearchResult();
    }
}
