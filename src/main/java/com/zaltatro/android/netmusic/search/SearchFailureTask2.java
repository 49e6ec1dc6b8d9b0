package com.zaltatro.android.netmusic.search;

/**
 * Album search failed: show the refresh bar and tell the fragment the search finished.
 */
class SearchFailureTask2 implements Runnable {

    final SearchAlbumTab owner;

    SearchFailureTask2(SearchAlbumTab searchalbumtab1) {
        owner = searchalbumtab1;
    }

    @Override
    public void run() {
        owner.showRefreshBar();
        owner.fragment.showSearchResult();
    }
}
