/*
 * Shows a successful network page through runOnUi, reading the tab's current searchResult. Page 1
 * clears the adapter, adds the rows and sets the result count. Later pages append their rows, then
 * add a loading footer while more pages remain or an end footer when none do. An empty later page
 * marks the result incomplete and shows a no-more-data footer instead.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.framework.netmusic.model.MvSearchResult;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class SearchSuccessTask implements Runnable {

	final SearchSongFragmentTab owner;

    SearchSuccessTask(SearchSongFragmentTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MvSearchResult result = owner.searchResult;
        if (result == null)
            return;
        owner.removeFooters();
        if (owner.pageNumber == 1) {
            owner.songAdapter.clearItems();
            if (owner.isLoadingNextPage()) {
                SearchSongFragmentTab.sharedList.addAll(result.getSongs());
                owner.fragment.updateScrollResults(SearchSongFragmentTab.sharedList);
                owner.setLoadingNextPage(false);
            } else {
                if (owner.fragment.scrollBar.getVisibility() == View.GONE) {
                	SearchSongFragmentTab.hideSearchTypeBar();
                }
            }
        }
        ArrayList songHeaders = result.getAlbums();
        if (songHeaders.size() == 0) {
            if (owner.pageNumber == 1) {
            	owner.showNoSongResult();
            } else {
                result.setIncomplete(true);
                owner.netErrorText.setText(R.string.no_more_data);
                owner.addNetErrorFooter();
                owner.createNetErrorFooter().notifyDataSetChanged();
                owner.showListView();
            }
        } else {
            owner.songAdapter.addItems(songHeaders);

            // a page holds 20 results
            if (owner.pageNumber == 1) {
                // Only type-1 network songs count here, so a first page without any of them gets
                // the no-match footer under its rows.
                if (owner.localSongs.size() == 0) {
                    owner.netErrorText.setText("没有搜索到符合的歌曲");
                    owner.addNetErrorFooter();
                } else if (result.getTotal() > 20) {
                	owner.addLoadingFooter();
                    owner.hideLoadingFooter();
                }
                // Example: a total of 45 with 3 local matches shows a count of 48.
                owner.setResultCount(result.getTotal()
                        + owner.dbSongs.size());
                owner.setListAdapter(owner.songAdapter);
            } else {
                // Example with a total of 45: on page 2, 45 > 40 keeps the loading footer; on page
                // 3, 45 > 60 fails and the end footer is added.
                if (result.getTotal() > owner.pageNumber * 20) {
                	owner.addLoadingFooter();
                    owner.hideLoadingFooter();
                } else {
                	owner.addListFooter();
                }
            }

            owner.createNetErrorFooter().notifyDataSetChanged();
            // Play result 1 is reported only when a non-empty page is shown.
            owner.reportPlayResult(1);
            owner.showListView();
        }

        owner.fragment.showSearchResult();
    }
}
