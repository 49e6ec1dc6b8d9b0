/*
 * Shows album search results by supplying BaseSearchTab with this tab's view ids and type.
 * onSearchStart fetches the next page with a direct call and keeps the result only if its token
 * still matches executedSequence. It then posts a success or failure task through runOnUi.
 * loadMore checks network and offline state before starting another search. showResults and
 * hideResults refresh the adapter or release its images.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.netmusic.search.adapter.SearchAlbumAdapter;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.AlbumSearchResult;
import com.zaltatro.framework.netmusic.search.AlbumSearchProtocol;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;
import com.zaltatro.tv.android.R;

/**
 * 搜索专辑结果显示
 */
public class SearchAlbumTab extends BaseSearchTab {


    SearchAlbumAdapter albumAdapter;    //专辑适配器
    AlbumSearchResult albumResult;
    private View.OnClickListener clickListener;

    public SearchAlbumTab(SearchMainFragment fragment) {
        super(fragment);

        // The listener is built in the constructor so it already exists when initViews passes it
        // to the adapter.
        clickListener =new AlbumItemClickListener(this);
    }

    @Override
    protected int getTabType() {
        return 2;
    }

    @Override
    protected void initViews() {
        super.initViews();

        albumAdapter = new SearchAlbumAdapter(fragment.getBaseActivity(), clickListener);
        setListAdapter(albumAdapter);
    }

    @Override
    protected int getParentViewId() {
        return R.id.album_parent_view;
    }

    @Override
    protected int getLoadingBarId() {
        return R.id.album_inner_loading_bar;
    }

    @Override
    protected int getRefreshBarId() {
        return R.id.album_refresh_bar;
    }

    @Override
    protected int getNoResultViewId() {
        return R.id.album_no_search_result_view;
    }

    @Override
    protected int getListId() {
        return R.id.album_list;
    }

    protected SearchAlbumAdapter getAdapter() {
        return albumAdapter;
    }

    @Override
    protected void doSearch() {
        super.doSearch();
    }

    @Override
    protected int getSubTabId() {
        return R.id.search_result_sub_tab_album;
    }

    @Override
    protected int getSubTabLayoutId() {
        return R.id.search_result_sub_tab_album_linearlayout;
    }

    /**
     * The superclass step runs before the fetch, and the fetch happens on whatever thread calls
     * this, because searchAlbums returns its result directly.
     */
    @Override
    protected void onSearchStart(int token) {
        super. onSearchStart(token);
        bindSubTab(token);
    }


    private void bindSubTab(int token) {

        // pageNumber is advanced before the request so the request asks for the next page.
        // onSearchFailed undoes this: a failure while fetching page 2 puts the counter back at 1,
        // so a retry asks for page 2 again.
        pageNumber++;
        ContentType event = new ContentType();
        event.setDescription(ContentType.albumType);
        event.setCount(fragment.tabIndex);

        AlbumSearchResult result = new AlbumSearchProtocol().searchAlbums(fragment.currentKeyword,
                pageNumber, fragment.getSourceTag()+"/"+fragment.currentKeyword);
        int resultToken = -1;
        // A newer search changes executedSequence, so a result whose token no longer matches is
        // dropped. It then gets no UI task, no statistics and no change to the searching flag.
        synchronized (executedSequence) {
            resultToken = executedSequence;
        }

        if (token == resultToken) {
            albumResult = result;
            if (albumResult.isSuccess()) { // success

                // When hasMoreResults says the total allows no further pages, the result is marked
                // incomplete, and isLastPage reports that.
                if (!hasMoreResults(albumResult.getTotal()))
                    albumResult.setIncomplete(true);

                event.setVisible(true);
                // Shareable is true only when at least one album came back.
                event.setShareable(!(albumResult.getAlbums().size() <= 0));
                // UI tasks are posted only while fragment.cleared is false. The statistics report
                // and the searching flag are updated either way.
                if(!fragment.cleared) removeListFooter();
            } else { // failed
                event.setVisible(false);
                if(!fragment.cleared)onSearchFailed();
            }
            event.setId(albumResult.getCostTime());
            reportStatistics(event);
            setSearching(false);
        }
    }

    private void removeListFooter() {
        LogUtil.logInfo("search", "网络搜索Album成功");
        // The success task goes through runOnUi so that it touches views on the UI thread.
        fragment.runOnUi(new AlbumSearchSuccessTask(this));
    }

    private void onSearchFailed() {
        LogUtil.logInfo("search","网络搜索Album失败");
        pageNumber--;
        fragment.runOnUi(new AlbumSearchFailureTask(this));
    }

    @Override
    protected boolean needsNetwork() {
        return true;
    }

    @Override
    protected boolean isLastPage() {
        // Reports false until the first result has been stored.
        return albumResult!=null?albumResult.isIncomplete():false;
    }

    @Override
    protected void loadMore() {
        super.loadMore();

        // The three checks run in order: no connection, then network not allowed, then offline
        // mode. Only offline mode also removes the footers.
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

        // More is loaded only after at least one page has been fetched. At pageNumber 0 nothing
        // happens.
        if (pageNumber > 0) {
            showLoadingFooter();

            // tabIndex is reset to 0, so the statistics event for this page records a count of 0.
            fragment.tabIndex=0;

            setSearching(true);
            doSearch();
        }
    }

    @Override
    protected void showResults() {
        super.showResults();
        if(albumAdapter !=null){
            albumAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void hideResults() {
        super.hideResults();
        if(albumAdapter !=null){
            // Adapter images are released when the results are hidden; showResults only notifies
            // the adapter and does not reload them.
            albumAdapter.clearImages();
        }
    }


}
