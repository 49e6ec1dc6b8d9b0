/*
 * Discovery screen: a grid of entries with a header of four tabs, a count footer and a loading
 * footer, plus loading, retry and new-subscription-tip states. Data moves through three lists:
 * cachedList holds what the cache file or network loader produced, refreshList copies it into
 * displayList, and updateView merges saved subscriptions into displayList before giving it to the
 * adapter. Loading is message-driven: loadData queues message 3 on mainHandler when the cache
 * directory exists and message 2 otherwise, and view updates are queued on topicsHandler. The
 * listener classes and SubscribeReceiver share displayList, subscribeCount and the handlers
 * through package access.
 */
package com.zaltatro.android.netmusic.discovery;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.ConfirmDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnIndexChangedListener;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.netmusic.discovery.protocol.DiscoveryLoader;
import com.zaltatro.android.netmusic.discovery.protocol.SubscribeLoader;
import com.zaltatro.android.netmusic.radio.ChannelLoader;
import com.zaltatro.android.netmusic.radio.RadioListFragment;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ActionStatEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * 乐库界面
 */
public class DiscoveryFragment extends DelegateFragment {

    /**
     * Set from getFullSourceTag in initReceiverAndState, which must run before the ChannelLoader
     * is built in onActivityCreated.
     */
    private String sourceIdentifier;

    /**
     * Raw entries from the last cache read or network fetch; refreshList copies them, and this
     * list itself is never given to the adapter.
     */
    private ArrayList cachedList = null;

    /**
     * Saved subscriptions, filled by syncSubscribeSettings and mergeCachedList and cleared after
     * use.
     */
    private ArrayList dbList = null;

    /**
     * List the adapter shows; package-private because the long-click listener indexes it directly.
     */
    ArrayList displayList = null;

    private KGGridListView gridView = null;
    DiscoveryGridAdapter listAdapter = null;
    DiscoveryNavigator navigator = null;

    private ConfirmDialog deleteDialog = null;

    View subscribeTips = null;

    private View headerView = null;
    private RelativeLayout rankingListTab = null;
    private RelativeLayout albumListTab = null;
    private RelativeLayout radioTab = null;
    private RelativeLayout mvTab = null;

    private TextView tipsCountText = null;

    private TextView footerText = null;

    private LinearLayout loadingBar = null;
    private LinearLayout refreshBar = null;
    private Button refreshButton = null;

    private DiscoveryHandler topicsHandler = null;
    DiscoveryLooperHandler mainHandler = null;
    private ChannelLoader radioLoader = null;

    /**
     * Subscriptions added since the user last reached the end of the list. It is restored from
     * AppSettings, raised or lowered by SubscribeReceiver and reset by the scroll and tab
     * listeners, each of which persists the new value.
     */
    int subscribeCount = 0;

    /**
     * Becomes true only after cached content was parsed and shown; from then on a network fetch
     * redraws only when the loader reports changed data.
     */
    private boolean cacheLoaded = false;

    private View.OnClickListener clickListener = new DiscoveryTabClickListener(this);

    private OnPageIndexListener itemClickListener = new DiscoveryItemClickListener(this);

    private OnIndexChangedListener itemLongClickListener = new DiscoveryItemLongClickListener(this);

    private BroadcastReceiver subscribeReceiver = new SubscribeReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discovery_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header must exist before addHeaderView, and createHeaderView also assigns the four
        // tab fields that onActivityCreated attaches listeners to.
        headerView = this.createHeaderView();
        gridView = (KGGridListView) view.findViewById(R.id.recommand_grid);
        gridView.addHeaderView(headerView);
        // createCountFooter assigns footerText, which updateView writes the entry count into.
        gridView.addFooterView(createCountFooter());
        gridView.addFooterView(createLoadingFooter());

        loadingBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) view.findViewById(R.id.refresh_bar);
        refreshButton = (Button) refreshBar.findViewById(R.id.btn_refresh);
        subscribeTips = view.findViewById(R.id.discovery_subscribe_tips);
        tipsCountText = (TextView) view.findViewById(R.id.discovery_subscribe_tips_count);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so sourceIdentifier is set before the ChannelLoader below reads it.
        initReceiverAndState();
        setScrollListener();
        setupTitleBar();
        showLoading();
        topicsHandler = new DiscoveryHandler(this);
        mainHandler = new DiscoveryLooperHandler(this.getHandlerLooper(), this);
        listAdapter = new DiscoveryGridAdapter(this);
        navigator = new DiscoveryNavigator(this);
        radioLoader = new ChannelLoader(getBaseActivity(), false, sourceIdentifier);
        gridView.setGridAdapter(listAdapter, GridViewMode.GRID);
        gridView.setOnGridItemClickListener(itemClickListener);
        gridView.setOnGridItemLongClickListener(itemLongClickListener);

        rankingListTab.setOnClickListener(clickListener);
        albumListTab.setOnClickListener(clickListener);
        radioTab.setOnClickListener(clickListener);
        mvTab.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        // Queued last, so the handlers, adapter and navigator all exist when the first load
        // message is handled.
        this.mainHandler.sendEmptyMessage(1);
    }

    private void setupTitleBar() {
        this.initPageDelegate();
        this.setupDelegates();
        this.getTitleDelegate().setTitle(getBaseActivity().getString(R.string.discovery_title));
    }

    private void initReceiverAndState() {
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("com.zaltatro.android.action.added_a_subscribe");
        itFilter.addAction("com.zaltatro.android.action.canceled_a_subscribe");
        registerReceiverWithFilter(subscribeReceiver, itFilter);
        sourceIdentifier = this.getFullSourceTag();
        // Restoring the persisted count lets the tips badge survive the fragment being recreated.
        subscribeCount = AppSettings.getInstance().getSubscribeChangeCount();
    }

    /**
     * 显示读取状态
     */
    final void showLoading() {
        subscribeTips.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.GONE);
    }

    /**
     * 显示重试状态
     */
    final void showRefresh() {
        subscribeTips.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
        // The grid shows nothing behind the retry bar; this needs listAdapter, which exists only
        // after onActivityCreated.
        listAdapter.clearItems();
    }

    /**
     * 显示列表
     */
    final void showContent() {
        if (subscribeCount > 0) {
            this.showSubscribeTips();
        } else {
            subscribeTips.setVisibility(View.GONE);
        }

        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        // Needs displayList already filled by refreshList and arguments carrying key_identifier.
        // The event label is key_identifier, a slash and the screen title, with the entry count as
        // value.
        BackgroundServiceManager.addStatistic(new ActionStatEvent(getBaseActivity(),
                StatisticsEvent.CLICK_DISCOVERY_ENTER, getArguments().getString("key_identifier") + "/"
                + getBaseActivity().getString(R.string.discovery_title), displayList.size()));
    }

    final void onShowEmpty() {
    }

    /**
     * 加载数据
     */
    final void loadData() {
        this.cacheRadioList();
        LogUtil.logInfo("乐库数据：开始获取");
        if (FileUtils.fileExists(DirectoryPaths.DISCOVERY_CACHE_DIR)) {
            LogUtil.logInfo("乐库数据：开始获取1 -- 缓存");
            // Removing before sending collapses repeated requests into a single queued load.
            mainHandler.removeMessages(3);
            mainHandler.sendEmptyMessage(3);
        } else {
            LogUtil.logInfo("乐库数据：开始获取1 -- 网络");
            mainHandler.removeMessages(2);
            mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 从网络获取数据列表
     */
    final void onNetworkData() {
        LogUtil.logInfo("乐库数据：开始获取2 -- 网络");
        DiscoveryLoader loader = new DiscoveryLoader(getBaseActivity());
        if (cachedList != null && cachedList.size() > 0) {
            cachedList.clear();
        }
        // Message 2 is sent here only when no cached content is on screen; loadCachedData sends it
        // itself.
        if (!cacheLoaded) {
            topicsHandler.sendEmptyMessage(2);
        }
        cachedList = loader.fetchDiscovery();
        // Redraw only when the loader reports new data, so an unchanged response leaves the
        // current view in place. With no cache shown, refreshList also runs on a failed or empty
        // fetch, and its else-branch replaces the loading bar with the refresh bar.
        if (loader.getCacheUpdated() || !cacheLoaded) {
            waitForStart();
            this.refreshList();
        }
    }

    /**
     * 从缓存获取数据列表
     */
    final void loadCachedData() {
        LogUtil.logInfo("乐库数据：开始获取2 -- 缓存");
        topicsHandler.sendEmptyMessage(2);
        // An existing list is reused after clearing; otherwise a new one is made with room for
        // three entries.
        if (cachedList != null && cachedList.size() > 0) {
            cachedList.clear();
        } else {
            cachedList = new ArrayList(3);
        }
        DiscoveryParser parser = new DiscoveryParser();
        String content = parser.readCache();
        // Only readable cache content draws the list and marks the cache as shown; an empty cache
        // leaves cacheLoaded false, so the network path draws instead.
        if (!TextUtils.isEmpty(content)) {
            parser.parseItems(content, cachedList);
            waitForStart();
            this.refreshList();
            cacheLoaded = true;
        }
        // With network, a fresh fetch is queued after the cache was drawn; onNetworkData then
        // redraws only if the loader reports changed data.
        if (CommonUtils.isNetworkAvailable(getBaseActivity())) {
            LogUtil.logInfo("乐库数据：开始获取3 -- 网络");
            mainHandler.removeMessages(2);
            mainHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        if (cachedList != null && cachedList.size() > 0) {
            if (displayList == null) {
                displayList = new ArrayList();
            }
            // displayList is cleared and refilled rather than replaced, so it stays the same
            // object.
            displayList.clear();
            displayList.addAll(cachedList);

            // While the init-subscribe flag is set, saved subscriptions are replayed first; a null
            // database list sends message 3.
            if (AppSettings.getInstance().isInitSubscribe()) {
                if (!syncSubscribeSettings()) {
                    topicsHandler.sendEmptyMessage(3);
                }
            }
            // A pending message 1 is removed before a new one is sent, so several refreshes yield
            // one update.
            topicsHandler.removeMessages(1);
            topicsHandler.sendEmptyMessage(1);
            topicsHandler.sendEmptyMessage(4);
        } else {
            // On an empty result, message 3 is sent only with network and nothing cached on
            // screen; offline, this branch sends nothing.
            if (CommonUtils.isNetworkAvailable(getBaseActivity())) {
                if (!cacheLoaded) {
                    topicsHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    /**
     * 同步已保存的订阅
     */
    private boolean syncSubscribeSettings() {
        dbList = new SubscribeLoader(getBaseActivity()).fetchSubscribes();

        if (dbList != null) {
            for (int i = 0; i < dbList.size(); i++) {

                Object success = null;

                // A non-negative subscribe type picks the overload that also takes the content
                // type; otherwise the shorter one is used.
                if (((DiscoveryItem) dbList.get(i)).getSubscribeType() > -1) {
                    success = SubscribeHelper.subscribe(((DiscoveryItem) dbList.get(i)).getContentId(), ((DiscoveryItem) dbList.get(i))
                            .getContentType(), ((DiscoveryItem) dbList.get(i)).getSubscribeType(), ((DiscoveryItem) dbList.get(i)).getTitle(),
                            ((DiscoveryItem) dbList.get(i)).getImgUrl(), ((DiscoveryItem) dbList.get(i)).getBannerUrl(), false);
                } else {
                    success = SubscribeHelper.subscribe(((DiscoveryItem) dbList.get(i)).getContentId(), ((DiscoveryItem) dbList.get(i))
                            .getSubscribeType(), ((DiscoveryItem) dbList.get(i)).getTitle(), ((DiscoveryItem) dbList.get(i)).getImgUrl(),
                            ((DiscoveryItem) dbList.get(i)).getBannerUrl(), false);
                }

                // The flag is written for each item, so it ends with the last item's outcome. With
                // two items where only the second fails, it stays true and the replay runs again
                // on the next refreshList. An empty list returns true without changing the flag.
                if (success != null) {
                    AppSettings.getInstance().setInitSubscribe(false);
                } else {
                    AppSettings.getInstance().setInitSubscribe(true);
                }
            }
            if (dbList != null) {
                dbList.clear();
            }
            return true;
        }
        return false;
    }

    /**
     * 更新列表
     */
    final void updateView() {
        // Runs after every subscribe or unsubscribe and rebuilds from displayList each time; an
        // empty list sends message 3 instead.
        if (displayList != null && displayList.size() > 0) {
            if (listAdapter != null) {
                mergeCachedList();
                this.listAdapter.setItems(displayList);
                footerText.setText(getBaseActivity().getString(R.string.discovery_subscribe_footer_text, displayList.size()));
            }
            if (this.gridView.getAdapter() == null) {
                this.gridView.setGridAdapter(listAdapter, GridViewMode.GRID);
            }
            notifyAdapter();
        } else {
            topicsHandler.sendEmptyMessage(3);
        }
    }

    /**
     * 刷新适配器与列表
     */
    private void notifyAdapter() {
        if (listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滚到底部
     */
    final void scrollToBottom() {
        // getCount includes the header and both footers, so this scrolls past the last entry to
        // the loading footer.
        this.gridView.smoothScrollToPosition(this.gridView.getCount());
    }

    /**
     * 刷新数据列表显示
     */
    @SuppressWarnings("unchecked")
    private void mergeCachedList() {
        try {

            if (displayList != null && displayList.size() > 0) {
                // Walks backwards so that removing an entry does not shift the ones still to be
                // checked. Types above 4 are the subscriptions appended by the previous merge, so
                // dropping them first keeps repeated calls from duplicating them: 4 built-in
                // entries plus 2 old subscriptions become 4, then 3 loaded subscriptions make 7.
                for (int i = displayList.size() - 1; i > -1; i--) {
                    if (((DiscoveryItem) displayList.get(i)).getSubscribeType() > 4) {
                        displayList.remove(i);
                    }
                }
            }

            if (dbList != null && dbList.size() > 0) {
                dbList.clear();
            }

            dbList = SubscribeHelper.loadSubscribes();
            if (dbList != null && dbList.size() > 0) {
                displayList.addAll(dbList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置滚动监听器
     */
    private void setScrollListener() {
        gridView.setOnScrollListener(new DiscoveryScrollListener(this));
    }

    /**
     * 显示删除对话框
     */
    void showDeleteDialog(int specialId, int sourceType, int sourcePosition, String name) {
        // One dialog is reused for every long-press; its text and callback are reset on each call.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(getBaseActivity());
        }
        // sourcePosition receives the entry's subscribe type from the long-click listener. Types
        // below 5, the built-in entries, get a one-button notice with DeleteHintListener instead
        // of a delete confirmation.
        if (sourcePosition < 5) {
            deleteDialog.setItemName("“" + name + "”" + getBaseActivity()
                    .getString(R.string.discovery_delete_subscribebar_dialog_text_cannot_delelte));
            deleteDialog.showNotify(
                    getBaseActivity().getString(R.string.discovery_delete_subscribebar_dialog_text_cannot_delelte_btn));
            deleteDialog.setCallback(new DeleteHintListener(this));
        } else {
            deleteDialog.showButtons();
            deleteDialog.setItemName("“" + name + "”");
            deleteDialog.setActionText(getBaseActivity().getString(R.string.discovery_delete_subscribebar_dialog_text_postive));
            deleteDialog.setCallback(new UnsubscribeListener(this, sourceType, specialId, sourcePosition));
        }

        // Skipped when the dialog is already up or the fragment is detached.
        if (!deleteDialog.isShowing() && !isDetached()) {
            deleteDialog.show();
        }

    }

    /**
     * 显示新增订阅的数量
     */
    private void showSubscribeTips() {
        subscribeTips.setVisibility(View.VISIBLE);
        tipsCountText.setText(String.valueOf(subscribeCount));
        // Attached here so that tapping the tips reaches the tab listener's tips case.
        subscribeTips.setOnClickListener(clickListener);
    }

    /**
     * 创建头部视图
     */
    private View createHeaderView() {
        View headerView = getBaseActivity().getLayoutInflater().inflate(R.layout.discovery_head_view, null);

        rankingListTab = (RelativeLayout) headerView.findViewById(R.id.discovery_tab_ranking_list);
        albumListTab = (RelativeLayout) headerView.findViewById(R.id.discovery_tab_album_list);
        radioTab = (RelativeLayout) headerView.findViewById(R.id.discovery_tab_radio);
        mvTab = (RelativeLayout) headerView.findViewById(R.id.discovery_tab_mv);

        return headerView;
    }

    /**
     * 创建列表底部项
     */
    private View createLoadingFooter() {
        return getBaseActivity().getLayoutInflater().inflate(R.layout.playing_bar_list_footer, null);
    }

    /**
     * 创建与乐库数计数项
     */
    private View createCountFooter() {
        View footerView = getBaseActivity().getLayoutInflater().inflate(R.layout.discovery_subscribe_count_footer_view, null);

        footerText = (TextView) footerView.findViewById(R.id.discovery_footer_text);

        return footerView;
    }

    private void cacheRadioList() {
        // The channels load only while this static flag on RadioListFragment is false; after the
        // first load, later calls and other instances skip it.
        if (!RadioListFragment.favoriteIdsLoaded) {
            RadioListFragment.channelList = radioLoader.loadWithSongs();
            RadioListFragment.favoriteIdsLoaded = true;
        }
    }

    @Override
    public void dispatchRestart() {
        notifyAdapter();
        super.dispatchRestart();
    }

    @Override
    public void dispatchStop() {
        if (listAdapter != null) {
            listAdapter.cancelImageLoads();
        }
        super.dispatchStop();
    }

    @Override
    public void dispatchResume() {
        // Re-shows the tips on resume when new subscriptions arrived in the meantime.
        if (subscribeCount > 0) {
            showSubscribeTips();
        }
        super.dispatchResume();
    }

    @Override
    public void onDestroyView() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        unregisterReceiverSafely(subscribeReceiver);
        // Pending messages are dropped so that none runs against destroyed views.
        topicsHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        listAdapter.stopPlayer();
        super.onDestroyView();
    }
}
