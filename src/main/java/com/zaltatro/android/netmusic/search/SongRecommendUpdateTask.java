/*
 * Applies a successful playlist search to the tab's list; it is posted through runOnUi. Page 1
 * first clears the adapter. A non-empty result is appended with a loading footer or an end footer,
 * and an empty one shows the no-result or no-more-data state. The fragment's result area is shown
 * at the end in every case.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.tv.android.R;

import java.util.ArrayList;

 class SongRecommendUpdateTask implements Runnable {

    final SearchSongRecommendTab tab;

    SongRecommendUpdateTask(SearchSongRecommendTab searchSongRecommendTab) {
        this.tab = searchSongRecommendTab;
    }

    @Override
    public void run() {

        // Footers are removed first so each branch below adds only the one it needs.
        tab.removeFooters();
        if (tab.pageNumber == 1) {
            // Page 1 replaces the list instead of appending, so rows from an earlier keyword
            // disappear.
            tab.songAdapter.clearItems();
            //正在加载下一页
            if (tab.isLoadingNextPage()) {
                //将之前的数据添加到集合中，分页使用
                SearchSongRecommendTab.sharedList.addAll(tab.songResult.getSongs());
                tab.fragment.updateScrollResults(SearchSongRecommendTab.sharedList);
                tab.setLoadingNextPage(false);
            } else {
                if (tab.fragment.scrollBar.getVisibility() == View.GONE) {
                    SearchSongRecommendTab.hideSearchTypeBar();
                }
            }
        }


        ArrayList results = tab.songResult.getAlbums();

        // An empty first page shows the no-result view. An empty later page marks the result
        // incomplete, so isLastPage becomes true, and adds a no-more-data footer.
        if (results.size() == 0) {
            if (tab.pageNumber == 1) {
                tab.showNoSongResult();
            } else {
                tab.songResult.setIncomplete(true);
                tab.netErrorText.setText(R.string.no_more_data);
                tab.addNetErrorFooter();

                tab.getAdapter().notifyDataSetChanged();

                tab.showListView();
            }
        } else {

            tab.songAdapter.addItems(results);

            if (tab.pageNumber == 1) {
                // Pages hold 20 rows here. A total above 20 means a second page exists, so a
                // hidden loading footer is put in place for loadMore to reveal.
                if (tab.songResult.getTotal() > 20) {
                    tab.addLoadingFooter();
                    tab.hideLoadingFooter();
                }

                tab.setResultCount(tab.songResult.getTotal());

                // The adapter is set again on page 1 so the list shows the freshly cleared and
                // refilled data.
                tab.setListAdapter(tab.songAdapter);
            } else {
                // 搜索结果达到最后一页的时候将不显示加载更多的view
                if (tab.songResult.getTotal() > tab.pageNumber * 20) {
                    tab.addLoadingFooter();
                    tab.hideLoadingFooter();
                } else {
                    tab.addListFooter();
                }
            }

            tab.getAdapter().notifyDataSetChanged();

            tab.showListView();

        }
        // Runs for every branch, so the result area is shown whether rows, no-result or
        // no-more-data were produced.
        tab.fragment.showSearchResult();

    }
}
