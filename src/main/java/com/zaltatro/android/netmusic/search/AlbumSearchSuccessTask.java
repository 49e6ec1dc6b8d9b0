/*
 * Applies the album page held in owner.albumResult to the album tab's list. Old footers are
 * removed first, so each run adds its own footer set without duplicates. Page 1 clears the
 * adapter, sets the result count and sets the adapter again. Later pages only append items. The
 * footer depends on whether total exceeds pageNumber * 20: for a total of 45, page 2 gets the
 * "more" footer (45 > 40), while page 3 gets the plain list footer.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class AlbumSearchSuccessTask implements Runnable {

    final SearchAlbumTab owner;

    AlbumSearchSuccessTask(SearchAlbumTab searchalbumtab1) {
        owner = searchalbumtab1;
    }

    @Override
    public void run() {
        owner.removeFooters();
        if (owner.pageNumber == 1) {
            owner.albumAdapter.clearItems();
            // While a next-page load is pending, the page's songs are appended to the static
            // shared list before the fragment is given it.
            if (owner.isLoadingNextPage()) {
                SearchAlbumTab.sharedList.addAll(owner.albumResult.getSongs());
                owner.fragment.updateScrollResults(SearchAlbumTab.sharedList);
                owner.setLoadingNextPage(false);
            } else if (owner.fragment.scrollBar.getVisibility() == View.GONE) {
                SearchAlbumTab.hideSearchTypeBar();
            }
        }
        ArrayList result = owner.albumResult.getAlbums();
        // An empty later page marks the result incomplete, so the tab's last-page check can stop
        // further scroll-triggered loads.
        if (result.size() == 0) {
            if (owner.pageNumber == 1)
                owner.showNoSongResult();
            else {
                owner.albumResult.setIncomplete(true);
                owner.netErrorText.setText(R.string.no_more_data);
                owner.addNetErrorFooter();
                owner.getAdapter().notifyDataSetChanged();
                owner.showListView();
            }
        } else {
            owner.albumAdapter.addItems(result);
            if (owner.pageNumber == 1) {
                if (owner.albumResult.getTotal() > 20) {
                    // The footer is added and then its spinner is hidden, so only the "more" text
                    // shows even if showLoadingFooter turned the spinner on.
                    owner.addLoadingFooter();
                    owner.hideLoadingFooter();
                }
                // setResultCount adds the count header before setListAdapter runs, so the header
                // is in place when the adapter is attached.
                owner.setResultCount(owner.albumResult.getTotal());
                owner.setListAdapter(owner.albumAdapter);
            } else {
                if (owner.albumResult.getTotal() > (owner.pageNumber * 20)) {
                    owner.addLoadingFooter();
                    owner.hideLoadingFooter();
                } else {
                    owner.addListFooter();
                }
            }
            owner.getAdapter().notifyDataSetChanged();
            owner.showListView();
        }
        owner.fragment.showSearchResult();
    }
}
