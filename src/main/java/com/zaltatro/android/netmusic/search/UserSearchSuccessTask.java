/*
 * Applies the user page in owner.searchPage to the user tab's list; UserSearchTab posts it through
 * fragment.runOnUi. It mirrors the album success task. Footers are removed first, page 1 clears
 * the adapter and resets the count header and adapter, and later pages append. The footer follows
 * total against pageNumber * 20: a total of 35 on page 2 gives the plain list footer, since 35 is
 * not above 40.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class UserSearchSuccessTask implements Runnable {
    final UserSearchTab owner;

    UserSearchSuccessTask(UserSearchTab searchtab) {
        owner = searchtab;
    }

    @Override
    public void run() {
        owner.removeFooters();
        if (owner.pageNumber == 1) {
            owner.userAdapter.clearItems();
            // While a next-page load is pending, the page's songs go into the static shared list
            // before the fragment is given it.
            if (owner.isLoadingNextPage()) {
                UserSearchTab.sharedList.addAll(owner.searchPage.getSongs());
                owner.fragment.updateScrollResults(UserSearchTab.sharedList);
                owner.setLoadingNextPage(false);
            } else if (owner.fragment.scrollBar.getVisibility() == View.GONE) {
                 UserSearchTab.hideSearchTypeBar();
            }
        }
        // The user entries are read from getAlbums(); an empty later page marks the result
        // incomplete, so isLastPage stops further loads.
        ArrayList result = owner.searchPage.getAlbums();
        if (result.size() == 0) {
            if (owner.pageNumber == 1)
                owner.showNoSongResult();
            else {
                owner.searchPage.setIncomplete(true);
                owner.netErrorText.setText(R.string.no_more_data);
                owner.addNetErrorFooter();
                owner.getUserAdapter().notifyDataSetChanged();
                owner.showListView();
            }
        } else {
            owner.userAdapter.addItems(result);
            if (owner.pageNumber == 1) {
                if (owner.searchPage.getTotal() > 20) {
                    // The spinner is hidden after the footer is added, so only the "more" text
                    // stays visible.
                    owner.addLoadingFooter();
                    owner.hideLoadingFooter();
                }
                owner.setResultCount(owner.searchPage.getTotal());
                owner.setListAdapter(owner.userAdapter);
            } else {
                if (owner.searchPage.getTotal() > (owner.pageNumber * 20)) {
                    owner.addLoadingFooter();
                    owner.hideLoadingFooter();
                } else {
                    owner.addListFooter();
                }
            }
            owner.getUserAdapter().notifyDataSetChanged();
            owner.showListView();
        }
        owner.fragment.showSearchResult();
    }
}
