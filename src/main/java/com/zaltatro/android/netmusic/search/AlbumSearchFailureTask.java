/*
 * Runs after a failed album search: it shows the owner tab's refresh bar, then has the fragment
 * show the search result area.
 */
package com.zaltatro.android.netmusic.search;

class AlbumSearchFailureTask implements Runnable {

    final SearchAlbumTab owner;

    AlbumSearchFailureTask(SearchAlbumTab searchalbumtab1) {
        owner = searchalbumtab1;
    }

    @Override
    public void run() {
        owner.showRefreshBar();
        owner.fragment.showSearchResult();
    }
}
