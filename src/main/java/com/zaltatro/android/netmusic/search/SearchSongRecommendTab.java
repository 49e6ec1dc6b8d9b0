/*
 * Shows recommended-playlist search results by supplying BaseSearchTab with this tab's view ids
 * and type. onSearchStart fetches the next page directly and keeps it only if its token still
 * matches executedSequence. Success is handed to SongRecommendUpdateTask and failure to
 * SongRecommendFinishTask, both posted through runOnUi. BillClickListener, attached to each row by
 * the adapter, reaches the fragment through this tab.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.netmusic.search.adapter.SearchSongRecommendAdapter;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.ArtistSearchResult;
import com.zaltatro.framework.netmusic.search.RecommendSongSearchLoader;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;
import com.zaltatro.tv.android.R;

/**
 * 搜索歌单结果显示
 */
public class SearchSongRecommendTab extends BaseSearchTab {


    SearchSongRecommendAdapter songAdapter;    //歌单适配器
    ArtistSearchResult songResult;

    private View.OnClickListener clickListener;


    public SearchSongRecommendTab(SearchMainFragment fragment) {
        super(fragment);

        // The listener is built in the constructor because initViews passes it to the adapter.
        this.clickListener = new BillClickListener(this);
    }

    @Override
    protected int getTabType() {
        return 3;
    }


    @Override
    protected void initViews() {
        super.initViews();

        songAdapter = new SearchSongRecommendAdapter(fragment.getBaseActivity(), clickListener);
        setListAdapter(songAdapter);
    }

    @Override
    protected int getParentViewId() {
        return R.id.song_recommand_parent_view;
    }

    @Override
    protected int getLoadingBarId() {
        return R.id.song_recommand_inner_loading_bar;
    }

    @Override
    protected int getRefreshBarId() {
        return R.id.song_recommand_refresh_bar;
    }

    @Override
    protected int getNoResultViewId() {
        return R.id.song_recommand_no_search_result_view;
    }

    @Override
    protected int getListId() {
        return R.id.song_recommand_list;
    }

    protected SearchSongRecommendAdapter getAdapter() {
        return songAdapter;
    }

    @Override
    protected void doSearch() {
        super.doSearch();
    }

    @Override
    protected int getSubTabId() {
        return R.id.search_result_sub_tab_recommand;
    }

    @Override
    protected int getSubTabLayoutId() {
        return R.id.search_result_sub_tab_recommand_linearlayout;
    }

    @Override
    protected void onSearchStart(int token) {
        super. onSearchStart(token);
        // The fetch runs on the calling thread, because searchRecommend returns its result
        // directly.
        bindSubTab(token);
    }


    private void bindSubTab(int token) {

        // pageNumber is advanced before the request, and onSearchFailed takes it back. With page 1
        // shown, a failed load-more returns the counter to 1, so the next attempt requests page 2
        // again.
        pageNumber++;
        ContentType event = new ContentType();
        event.setDescription(ContentType.playlistType);
        // The fragment's current tabIndex becomes the event count; loadMore sets it to 0 first.
        event.setCount(fragment.tabIndex);

        ArtistSearchResult result = new RecommendSongSearchLoader().searchRecommend(fragment.currentKeyword,
                pageNumber, fragment.getSourceTag()+"/"+fragment.currentKeyword);
        int resultToken = -1;
        // A newer search changes executedSequence, so a stale result is dropped. It then gets no
        // UI task, no statistics and no change to the searching flag.
        synchronized (executedSequence) {
            resultToken = executedSequence;
        }

        if (token == resultToken) {
            songResult = result;
            if (songResult.isSuccess()) { // success

                // When no further pages remain according to hasMoreResults, the result is marked
                // incomplete, and isLastPage reports that.
                if (!hasMoreResults(songResult.getTotal()))
                    songResult.setIncomplete(true);

                event.setVisible(true);
                // Shareable is true only when at least one playlist came back.
                event.setShareable(!(songResult.getAlbums().size() <= 0));
                // UI tasks are posted only while fragment.cleared is false. The statistics and the
                // searching flag are updated either way.
                if(!fragment.cleared) removeListFooter();
            } else { // failed
                event.setVisible(false);
                if(!fragment.cleared)onSearchFailed();
            }
            event.setId(songResult.getCostTime());
            reportStatistics(event);
            setSearching(false);
        }
    }

    private void removeListFooter() {
        LogUtil.logInfo("search", "网络搜索歌单成功");
        fragment.runOnUi(new SongRecommendUpdateTask(this));
    }

    private void onSearchFailed() {
        LogUtil.logInfo("search","网络搜索歌单失败");
        pageNumber--;
        fragment.runOnUi(new SongRecommendFinishTask(this));
    }

    @Override
    protected boolean needsNetwork() {
        return true;
    }

    @Override
    protected boolean isLastPage() {
        // Reads the last stored result, which onSearchStart assigns.
        return songResult.isIncomplete();
    }

    @Override
    protected void loadMore() {
        super.loadMore();

        // The checks run in order: no connection, then network not allowed, then offline mode.
        // Only offline mode also removes the footers.
        if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity().getApplicationContext())) {
            fragment.showMessageById(R.string.no_network);
            return;
        }

        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
            return;
        }

        if(CommonUtils.isOfflineMode(fragment.getBaseActivity())) {
            removeFooters();
            fragment.showMessageById(R.string.offline_tips);
            return;
        }

        // Nothing is loaded until a first page has been fetched, so pageNumber is at least 1 here.
        if (pageNumber > 0) {
            showLoadingFooter();

            fragment.tabIndex=0;

            setSearching(true);
            doSearch();
        }
    }

    @Override
    protected void showResults() {
        super.showResults();

        if(songAdapter !=null){
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void hideResults() {
        super.hideResults();

        if(songAdapter !=null){
            // Adapter images are released on hide; showResults only notifies the adapter.
            songAdapter.clearImages();
        }
    }

}
