/*
 * Fills the song list from local matches alone, when the network search is skipped. The adapter is
 * cleared first. With no entries it shows a no-result message; otherwise it shows the merged list
 * and sets the result count to the number of local matches.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.common.popup.CommonUtils;

import java.util.ArrayList;

class SearchResultUpdateTask implements Runnable {

	final SearchSongFragmentTab owner;

    SearchResultUpdateTask(SearchSongFragmentTab owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.removeFooters();
        owner.songAdapter.clearItems();
        owner.fragment.hideScrollBar();
        ArrayList songHeaders = owner.searchResult.getAlbums();
        if (songHeaders.size() == 0) {
            String keyword = owner.fragment.currentKeyword;
            if (keyword != null) {
                // Keywords longer than 15 characters are cut to their first 15 plus "...", so a
                // 20-character keyword shows as 15 characters followed by the ellipsis.
                if (keyword.length() > 15) {
                    keyword = keyword.substring(0, 15) + "...";
                }
                // The message adds a prompt to connect and retry only when no network is
                // available.
                if (!CommonUtils
                        .isNetworkAvailable(owner.fragment.getBaseActivity())) {
                	owner.showNoResult("本地音乐无“" + keyword
                            + "”的相关歌曲\n请连接网络后重新尝试");
                } else {
                	owner.showNoResult("本地音乐无“" + keyword
                            + "”的相关歌曲");
                }
            }
        } else {
            owner.songAdapter.addItems(songHeaders);
            if (owner.dbSongs.size() == 0) {
                owner.netErrorText.setText("没有搜索到符合的歌曲");
                owner.addNetErrorFooter();
            }
            owner.setResultCount(owner.dbSongs.size());
            owner.setListAdapter(owner.songAdapter);
            owner.createNetErrorFooter().notifyDataSetChanged();
            owner.showListView();
        }
        owner.fragment.showSearchResult();
    }
}
