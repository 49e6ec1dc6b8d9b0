/*
 * Search tab for users, tab type 4. A search runs from doSearch, through SearchHandler, to
 * onSearchStart and searchUsers, which loads a page synchronously on the handler's looper with
 * UserSearchLoader. A result whose sequence no longer matches executedSequence is dropped.
 * Otherwise the result is stored in searchPage, and a success or failure task is posted with
 * fragment.runOnUi unless the fragment was cleared. loadMore requests the next page when scrolling
 * nears the end. Clicking a user row opens MusicZoneFragment.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.app.startup.PlayerBridge;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.android.netmusic.search.adapter.UserResultAdapter;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.ItemMeta;
import com.zaltatro.framework.netmusic.model.PlaylistSearchResult;
import com.zaltatro.framework.netmusic.search.UserSearchLoader;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

public class UserSearchTab extends BaseSearchTab {

    /**
     * Created in initViews; rows are read back from it by position in onListItemClick.
     */
    UserResultAdapter userAdapter;

    /**
     * Last accepted result; the success task and isLastPage read it.
     */
    PlaylistSearchResult searchPage;

    public UserSearchTab(SearchMainFragment fragment) {
        super(fragment);
    }

    @Override
    protected int getTabType() {
        return 4;
    }

    @Override
    protected void initViews() {
        super.initViews();
        userAdapter = new UserResultAdapter(fragment.getBaseActivity());
        setListAdapter(userAdapter);
    }

    @Override
    protected int getParentViewId() {
        return R.id.user_parent_view;
    }

    @Override
    protected int getLoadingBarId() {
        return R.id.user_inner_loading_bar;
    }

    @Override
    protected int getRefreshBarId() {
        return R.id.user_refresh_bar;
    }

    @Override
    protected int getNoResultViewId() {
        return R.id.user_no_search_result_view;
    }

    @Override
    protected int getSubTabLayoutId() {
        return R.id.search_result_sub_tab_user_linearlayout;
    }

    @Override
    protected int getSubTabId() {
        return R.id.search_result_sub_tab_user;
    }

    @Override
    protected int getListId() {
        return R.id.user_list;
    }

    protected UserResultAdapter getUserAdapter() {
        return userAdapter;
    }

    @Override
    protected void doSearch() {
        super.doSearch();
    }

    @Override
    protected void onSearchStart(final int sequence) {
        super.onSearchStart(sequence);
        searchUsers(sequence);
    }

    private void searchUsers(int sequence) {
        // Incremented before loading, so the first search after selection asks for page 1;
        // onUserSearchFailed decrements it, so a retry asks for the same page.
        pageNumber++;
        final ContentType type = new ContentType();
        type.setDescription(ContentType.userType);
        // The count is the fragment's tabIndex: resetAndSearch sets it to 1 and loadMore sets 0,
        // and a count of 0 makes reportStatistics send nothing.
        type.setCount(fragment.tabIndex);
        final PlaylistSearchResult result = new UserSearchLoader(fragment.getBaseActivity()).searchUser(fragment.currentKeyword, pageNumber);
        int executed;
        synchronized(executedSequence) {
            executed = executedSequence;
        }
        // a newer search has started meanwhile; drop this result
        if(sequence != executed) {
            LogUtil.logInfo("search", "搜索用户return : " + sequence + " / " + executed);
            return;
        }
        this.searchPage = result;
        if (searchPage.isSuccess()) {
            // With a total of 35 on page 2, 35 is not above 40, so the result is marked incomplete
            // and isLastPage stops scroll loads.
            if (!hasMoreResults(searchPage.getTotal())) {
                LogUtil.logInfo("search", "搜索到最后一页了");
                searchPage.setIncomplete(true);
            }
            type.setVisible(true);
            type.setShareable(searchPage.getAlbums().size() > 0);
            // When the fragment has been cleared, no UI task is posted, but the searching flag is
            // still reset and the statistics are still reported.
            if (!fragment.cleared) {
                onUserSearchSuccess();
            }
        } else {
            type.setVisible(false);
            if (!fragment.cleared) {
                onUserSearchFailed();
            }
        }
        // Cleared only after the task is posted, so the scroll listener cannot start another load
        // while this page is being handled.
        setSearching(false);
        type.setId(searchPage.getCostTime());
        reportStatistics(type);
    }

    private void onUserSearchSuccess() {
        LogUtil.logInfo("search", "网络搜索用户成功");
        fragment.runOnUi(new UserSearchSuccessTask(this));
    }

    private void onUserSearchFailed() {
        LogUtil.logInfo("search", "网络搜索用户失败");
        pageNumber--;
        fragment.runOnUi(new UserSearchFailureTask(this));
    }

    /**
     * Checked in order: no network shows a message, disallowed network use shows a dialog, and
     * offline mode removes the footers and shows a tip. Only after a first page (pageNumber > 0)
     * is the next one requested. Searching is set at once, so more scroll events cannot queue
     * extra loads before the handler runs.
     */
    @Override
    protected void loadMore() {
    	super.loadMore();
        if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity().getApplicationContext()))
            fragment.showMessageById(R.string.no_network);
        else if (!PlayerBridge.isNetworkAllowed())
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        else if (CommonUtils.isOfflineMode(fragment.getBaseActivity())) {
            removeFooters();
            fragment.showMessageById(R.string.offline_tips);
        } else {
            if (pageNumber > 0) {
                showLoadingFooter();
                fragment.tabIndex = 0;
                setSearching(true);
                doSearch();
            }
        }
    }

    @Override
    protected boolean isLastPage() {
        return searchPage.isIncomplete();
    }

    @Override
    protected void onListItemClick(ListView parent, View view, int position, long id) {
        super.onListItemClick(parent, view, position, id);
        if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity()))
            fragment.showMessageById(R.string.no_network);
        else if (!PlayerBridge.isNetworkAllowed())
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        else {
            // Header rows are subtracted: with 2 headers and 20 users, position 2 becomes item 0,
            // while a footer at position 22 becomes 20 and fails the range check.
            position -= listView.getHeaderViewsCount();
            int count = userAdapter.getCount();
            BackgroundServiceManager.addStatistic(new ClickEvent(
                    fragment.getBaseActivity(), StatisticsEvent.CLICK_SEARCH_ITEM
                            .setPage(fragment.getFullSourceTag() + "/用户")));
            if (position >= 0 && position < count) {
                ItemMeta meta = (ItemMeta) userAdapter.getItem(position);
                if (meta != null) {
                	Bundle bundle = new Bundle();
                	// The user id is taken from getTitle and the nickname from getArtist of the
                	// ItemMeta.
                	bundle.putString("uid", meta.getTitle());
                	bundle.putString("nickname", meta.getArtist());
                	bundle.putString("usericonurl", meta.getCover());
                	fragment.startFragment(MusicZoneFragment.class, bundle);
                }
            }
        }
    }

    @Override
    protected boolean needsNetwork() {
        return true;
    }

    @Override
    protected void showResults() {
        // Visible rows are refreshed on every show, and hideResults calls cancelImageLoads on the
        // adapter.
        super.showResults();
        if (userAdapter != null)
            userAdapter.notifyDataSetChanged();
    }

    @Override
    protected void hideResults() {
        super.hideResults();
        if (userAdapter != null)
            userAdapter.cancelImageLoads();
    }

}
