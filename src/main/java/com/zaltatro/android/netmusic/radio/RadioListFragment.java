/*
 * Shows the radio screen: a horizontal row of channel categories and a grid of channels, both read
 * from the local channel database, while a RadioNetworkOperator fetches the server's channel list
 * and reports back through the RadioNetworkCallback methods. Loading starts by posting message 1
 * to loadHandler. reloadData reads categories, recent channels and favourite ids, then posts to
 * updateHandler. refreshViews binds the adapters, shows the content and starts the network load.
 * onListLoaded writes the server channels to the database, deletes local rows the server no longer
 * lists, and hands the reloaded database list back to the operator; onSongsLoaded stores each
 * channel's offset and first song. channelList and favoriteChannelIds are static, so
 * RadioSongListFragment sees the same Channel entries through findChannel.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.common.widget.HorizontialListView;
import com.zaltatro.android.common.widget.KGGridListView;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.framework.database.ChannelDao;
import com.zaltatro.framework.netmusic.radio.model.ChannelRef;
import com.zaltatro.framework.netmusic.radio.model.RadioChannel;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public class RadioListFragment extends DelegateFragment implements RadioNetworkCallback {
    /**
     * 当前频道的列表
     */
    public static ArrayList channelList = null;
    /**
     * 当前频道ids列表
     */
    private static ArrayList favoriteChannelIds = null;
    /**
     * 我的收藏里频道的列表
     */
    ArrayList favoriteChannels = null;
    /**
     * 是否已经读完频道的所有ids
     */
    public static boolean favoriteIdsLoaded = false;
    /**
     * A value of -1 makes addFavoriteChannel do nothing; any other value lets it write.
     */
    static int channelStatus = 0;

    /**
     * Category list for the nav row, built by loadSubscribedChannels with the 全部 and 最近 entries
     * placed around the database rows.
     */
    private ArrayList subscribedChannels = null;
    /**
     * 空布局
     */
    private LinearLayout emptyLayout = null;

    /**
     * 加载进度布局
     */
    private LinearLayout loadingLayout = null;

    /**
     * 刷新按钮布局
     */
    private LinearLayout refreshLayout = null;
    /**
     * 刷新按钮
     */
    private Button refreshButton = null;
    private FragmentMessageHandler loadHandler = null;

    private FragmentHandler updateHandler = null;
    /**
     * 频道分类列表
     */
    private HorizontialListView channelNavView = null;

    /**
     * 常用频道
     */
    private KGGridListView channelGridView = null;

    NavListAdapter navAdapter = null;

    /**
     * 常用频道适配器
     */
    RadioChannelAdapter gridAdapter = null;
    /**
     * 最近播放频道数据加载
     */
    private ChannelLoader recentChannelLoader = null;
    /**
     * 网络数据操作者，加载网络数据
     */
    private RadioNetworkOperator channelDataLoader = null;

    /**
     * 频道界面缓存key
     */
    private String cacheKey;

    private OnPageIndexListener gridClickListener = new ChannelClickListener(this);

    /**
     * 频道横向滑动列表点击监听器
     */
    private AdapterView.OnItemClickListener navClickListener = new NavItemClickListener(this);

    /**
     * 歌曲变更广播接收器
     */
    private BroadcastReceiver metaChangedReceiver = new MetaChangedReceiver(this);

    /**
     * Linear search of the shared channelList for the first entry whose getIndex equals index and
     * whose getWeight equals type. It returns null when the list is null or empty, when nothing
     * matches, or when an element fails the Channel cast.
     */
    public static Channel findChannel(int index, int type) {
        try {
            Channel channel = null;
            if (channelList != null && channelList.size() > 0) {

                for (int i = 0; i < channelList.size(); i++) {
                    channel = (Channel) channelList.get(i);
                    if (channel.getIndex() == index && channel.getWeight() == type) {
                        return channel;
                    }
                }
            }

        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.radio_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = (LinearLayout) view.findViewById(R.id.channel_latest_empty_layout);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_bar);
        refreshLayout = (LinearLayout) view.findViewById(R.id.refresh_bar);
        refreshButton = (Button) refreshLayout.findViewById(R.id.btn_refresh);
        channelNavView = (HorizontialListView) findView(R.id.channel_nav_list);
        channelGridView = (KGGridListView) view.findViewById(R.id.channel_grid);
        channelGridView.addFooterView(createFooterView());

        // Registered here and removed again with removeView in onDestroyView.
        addView2(channelNavView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
        // initCallbacks needs the views found in onViewCreated. showLoadingState hides everything
        // except the progress bar until refreshViews switches to the content state.
        initCallbacks();
        registerMetaChangedReceiver();

        showLoadingState();

        // loadHandler is created in initCallbacks on the looper from getHandlerLooper(), so
        // initCallbacks must run before this line or the handler is still null.
        loadHandler.sendEmptyMessage(0x1);

    }

    private void setupTitleBar() {
        initPageDelegate();
        setupDelegates();
        getTitleDelegate().setTitle((CharSequence) getBaseActivity().getString(R.string.radio_title));
    }

    /**
     * Creates both handlers, the adapters and the loaders, all keyed by the same source tag, and
     * wires the listeners. gridAdapter must exist before the scroll listener, which shares its
     * bitmap cache.
     */
    private void initCallbacks() {
        loadHandler = new FragmentMessageHandler(getHandlerLooper(), this);
        updateHandler = new FragmentHandler(this);
        /// channelNavView adapter
        navAdapter = new NavListAdapter(getBaseActivity());

        cacheKey = getFullSourceTag();
        /**
         * channelGridView adapter
         */
        gridAdapter = new RadioChannelAdapter(getBaseActivity(), cacheKey);
        recentChannelLoader = new ChannelLoader(getBaseActivity(), false, cacheKey);
        /**
         * 频道列表加载
         */
        channelDataLoader = new RadioNetworkOperator(getFullSourceTag());
        // The operator reports back to this fragment through onListLoaded and onSongsLoaded.
        channelDataLoader.setCallback(this);

        channelNavView.setOnItemClickListener(navClickListener);
        channelGridView.setOnGridItemClickListener(gridClickListener);
        ListScrollListener scrollListener = new ListScrollListener(gridAdapter.getBitmapCache());
        channelGridView.setOnScrollListener(scrollListener);
    }

    private void registerMetaChangedReceiver() {
        IntentFilter playerFilter = new IntentFilter();
        // RadioSongListFragment listens for the same metachanged action.
        playerFilter.addAction("com.zaltatro.android.music.metachanged");
        registerReceiverWithFilter(metaChangedReceiver, playerFilter);
    }

    /**
     * 刷新数据
     */
    final void reloadData() {
        // Reads categories, recent channels and favourite ids from the database in that order.
        // Only then does it post message 1 to updateHandler, so the view update follows the data.
        loadSubscribedChannels();
        loadRecentChannels();
        loadFavoriteChannelIds();
        waitForStart();
        updateHandler.sendEmptyMessage(1);
    }

    /**
     * 刷新界面
     */
    final void refreshViews() {

        // Each adapter is attached only when its list has entries, so an empty database leaves
        // whatever adapter was set before.
        if (subscribedChannels != null && subscribedChannels.size() > 0) {
            /**
             * 加载频道分类
             */
            navAdapter.setItems(subscribedChannels);
            channelNavView.setAdapter(navAdapter);
        }
        if (channelList != null && channelList.size() > 0) {
            /**
             * 加载最近播放频道
             */
            gridAdapter.setItems((List) channelList);
            channelGridView.setGridAdapter(gridAdapter, GridViewMode.GRID);
        }
        /// 获取当前频道
        updateDisplay(null);
        /// 显示页面
        showContentState();
        /// 加载网络频道列表
        channelDataLoader.loadRadioList();
    }

    /**
     * 加载订阅频道
     */
    private void loadSubscribedChannels() {
        // Example: rows [A, B] from ChannelDao become [全部 (id 0), A, B, 最近 (id -1)]. A null or
        // empty result gets no extra entries, and refreshViews then skips the nav adapter.
        subscribedChannels = ChannelDao.getChannelClasses();
        if (subscribedChannels != null && subscribedChannels.size() > 0) {

            ChannelRef full = new ChannelRef();
            ChannelRef latestChannel = new ChannelRef();
            full.setChannelId(0);
            latestChannel.setChannelId(-1);
            full.setChannelName("全部");
            latestChannel.setChannelName("最近");

            subscribedChannels.add(0, full);
            subscribedChannels.add(latestChannel);
        }
    }

    private void loadFavoriteChannelIds() {
        if (!RadioListFragment.favoriteIdsLoaded) {
            RadioListFragment.favoriteChannelIds = ChannelDao.getHistoryIds();
        }
    }

    /**
     * 加载最近播放频道
     */
    private void loadRecentChannels() {
        // Clears the old list in place, then replaces the reference with a fresh database read
        // that includes songs.
        if (RadioListFragment.channelList != null && RadioListFragment.channelList.size() > 0) {
            channelList.clear();
        }
        RadioListFragment.channelList = recentChannelLoader.loadWithSongs();
    }

    /**
     * 把该频道添加到常用
     */
    public static void addFavoriteChannel(Channel reportChannel1) {
        try {
            // Moves the channel's index to the front of favoriteChannelIds, calling
            // ChannelDao.updateChannel only when the index was not there yet. Example: with ids
            // [5, 3], adding 3 removes it and reinserts it as [3, 5] with no database write, while
            // adding 7 writes and gives [7, 5, 3]. With an empty list, the first branch writes and
            // adds the index, the contains check then removes it, and the final insert leaves
            // exactly one entry. Exceptions are swallowed.
            if (RadioListFragment.channelStatus != -1 && reportChannel1 != null) {// 更新数据库
                if (RadioListFragment.favoriteChannelIds == null) {
                    RadioListFragment.favoriteChannelIds = new ArrayList<>();
                }
                if (RadioListFragment.favoriteChannelIds.size() == 0) {
                    ChannelDao.updateChannel(reportChannel1, 1);
                    RadioListFragment.favoriteChannelIds.add(Integer.valueOf(reportChannel1.getIndex()));
                }
                if (!RadioListFragment.favoriteChannelIds.contains(reportChannel1.getIndex())) {
                    ChannelDao.updateChannel(reportChannel1, 1);
                } else {
                    RadioListFragment.favoriteChannelIds.remove(Integer.valueOf(reportChannel1.getIndex()));
                }
                RadioListFragment.favoriteChannelIds.add(0, Integer.valueOf(reportChannel1.getIndex()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 填充收藏频道列表
     */
    final void fillFavoriteChannels() {
        if (RadioListFragment.channelList == null || RadioListFragment.channelList.size() <= 0
                || RadioListFragment.favoriteChannelIds == null
                || RadioListFragment.favoriteChannelIds.size() <= 0) {
            return;
        }

        int size = RadioListFragment.channelList.size();
        int favoIndicesSize = RadioListFragment.favoriteChannelIds.size();
        // The outer loop walks the favourite ids, so the result follows their recency order. Every
        // channel with that index is appended, so one id can add several entries when their
        // weights differ.
        for (int my = 0; my < favoIndicesSize; my++) {
            for (int it = 0; it < size; it++) {
                if (((Integer) RadioListFragment.favoriteChannelIds.get(my)).intValue() == ((Channel) RadioListFragment.channelList
                        .get(it)).getIndex()) {
                    RadioListFragment.this.favoriteChannels
                            .add((Channel) RadioListFragment.channelList.get(it));
                }
            }
        }
    }

    private View createFooterView() {
        return getBaseActivity().getLayoutInflater().inflate(R.layout.playing_bar_list_footer, null);
    }

    /**
     * 切换到加载中状态
     */
    private void showLoadingState() {
        emptyLayout.setVisibility(View.GONE);
        channelNavView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        channelGridView.setVisibility(View.GONE);
    }

    /**
     * 切换到频道列表状态
     */
    private void showContentState() {
        emptyLayout.setVisibility(View.GONE);
        channelNavView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        channelGridView.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到空状态
     */
    final void showEmptyState() {
        // Unlike the other two state methods, this one leaves the visibility of the nav row and
        // grid unchanged.
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    final void hideEmptyState() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void dispatchRestart() {
        // Grid rows are rebound on restart and resume; dispatchStop below releases the adapter's
        // image cache while the screen is stopped.
        if (this.gridAdapter != null) {
            this.gridAdapter.notifyDataSetChanged();
        }
        super.dispatchRestart();
    }

    @Override
    public void dispatchResume() {
        if (this.gridAdapter != null) {
            this.gridAdapter.notifyDataSetChanged();
        }
        super.dispatchResume();
    }

    @Override
    public void dispatchStop() {
        if (this.gridAdapter != null) {
            this.gridAdapter.clearImageCache();
        }

        super.dispatchStop();
    }

    @Override
    public void onDestroyView() {
        // Stops pending image loads, then undoes the receiver registration from onActivityCreated
        // and the addView2 from onViewCreated before the base class tears down the view.
        gridAdapter.cancelLoading();
        unregisterReceiverSafely(metaChangedReceiver);
        removeView(channelNavView);
        super.onDestroyView();
    }

    /***
     * 频道加载完成
     * @param loadedList 加载完成的频道列表
     */
    @Override
    public void onListLoaded(ArrayList loadedList, boolean bagen) {
        // The database is synchronised only when bagen is true and the server sent channels.
        // Whether or not that happens, the channel list is then reloaded from the database further
        // down.
        if (loadedList != null && loadedList.size() > 0 && bagen) {
            int serverSize = loadedList.size();
            int localSize = RadioListFragment.channelList.size();
            // serverSize is already positive here. An empty channelList skips only the stale-channel
            // scan below.
            if (serverSize <= 0) return;

            // Every server channel is saved before the stale-channel scan.
            for (int j = 0; j < serverSize; j++) {
                ChannelDao.saveChannel((Channel) loadedList.get(j));
            }

            try {

                // For each local channel k, the inner loop looks for a server channel with equal
                // index and weight. Reaching the last server entry without a match deletes the
                // local row, and j then reaches serverSize, which ends the loop. Example: local
                // [(1,0),(2,0)] and server [(1,0)]: k=0 matches at j=0; for k=1, j=0 misses and is
                // the last index, so (2,0) is deleted. Only database rows are removed; the
                // in-memory channelList is left as it is.
                int k = 0;

                // 删除服务端已不存在的本地频道
                while (k < localSize) {
                    int j = 0;

                    while (true) {
                        if (j >= serverSize || (((Channel) RadioListFragment.channelList.get(k)).getIndex() == ((Channel) loadedList.get(j)).getIndex()
                                && ((Channel) RadioListFragment.channelList.get(k)).getWeight() == ((Channel) loadedList.get(j)).getWeight())) {
                            k += 1;
                            break;
                        }
                        if (j == (serverSize - 1)) {
                            ChannelDao.deleteChannel(((Channel) RadioListFragment.channelList.get(k)).getIndex(), ((Channel) RadioListFragment.channelList.get(k)).getWeight());
                        }
                        j += 1;
                    }
                }
            } catch (Exception localException) {
            }
        }
        // 加载频道列表
        ChannelLoader loader = new ChannelLoader(getBaseActivity(), false, cacheKey);
        ArrayList serverList = loader.loadChannels();
        channelDataLoader.updateSongList(serverList);
    }

    @Override
    public void onSongsLoaded(ArrayList list) {
        if (list != null && list.size() > 0) {
            updateViews(list);
        }
    }

    private void updateViews(ArrayList selectedList) {

        int serverSize = selectedList.size();

        if (selectedList == null || serverSize <= 0) return;
        // For each RadioChannel, stores its offset and the first of its songs against its fmId and
        // fmType.
        for (int i = 0; i < serverSize; i++) {
            ChannelDao.updateOffset(((RadioChannel) selectedList.get(i)).getFmId(), ((RadioChannel) selectedList.get(i)).getFmType(),
                    ((RadioChannel) selectedList.get(i)).getOffset(), (KGSong) ((RadioChannel) selectedList.get(i)).getSongs().get(0));
        }

    }

    /**
     * 更新当前播放频道的显示并刷新列表
     */
    void updateDisplay(String detailImageUrl) {

        try {
            // There is nothing to mark when there is no playlist (id -1) or no radio is playing.
            // Otherwise the playing channel's entry in channelList gets a label through
            // setChannelId: detailImageUrl when one is given, or else the current song title. A
            // missing entry throws; the exception is caught and logged, and the grid refresh is
            // skipped.
            if (ServiceUtil.getPlaylistId() == -1
                    || !ServiceUtil.isRadioPlaying()) return;
            Channel currentChannel = ServiceUtil.getChannel();
            if (TextUtils.isEmpty(detailImageUrl)) {
                findChannel(currentChannel.getIndex(), currentChannel.getWeight()).setChannelId(ServiceUtil.getCurrentSongTitle());
            } else {
                findChannel(currentChannel.getIndex(), currentChannel.getWeight()).setChannelId(detailImageUrl);
            }

            gridAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        // Rebinds the nav rows so they pick up the new skin.
        if (navAdapter != null) {
            navAdapter.notifyDataSetChanged();
        }
    }
}
