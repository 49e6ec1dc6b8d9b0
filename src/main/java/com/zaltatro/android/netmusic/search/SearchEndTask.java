/*
 * Runs through runOnUi when a search ends without a new result list: on page zero it hides the
 * scroll bar, then it restores the refresh bar and the result view.
 */
package com.zaltatro.android.netmusic.search;

class SearchEndTask implements Runnable {
	
	final SearchSongFragmentTab owner;

    SearchEndTask(SearchSongFragmentTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pageNumber == 0) {
            owner.fragment.hideScrollBar();
        }

        owner.showRefreshBar();
        owner.fragment.showSearchResult();
    }
}
