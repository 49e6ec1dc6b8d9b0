/*
 * Posted through runOnUi after a failed playlist search; it shows the refresh bar and then asks
 * the fragment to show the search result area.
 */
package com.zaltatro.android.netmusic.search;

 class SongRecommendFinishTask implements Runnable {

    final SearchSongRecommendTab tab;

    SongRecommendFinishTask(SearchSongRecommendTab searchSongRecommendTab) {
        this.tab = searchSongRecommendTab;
    }

    @Override
    public void run() {

        tab.showRefreshBar();
        tab.fragment.showSearchResult();
    }
}
