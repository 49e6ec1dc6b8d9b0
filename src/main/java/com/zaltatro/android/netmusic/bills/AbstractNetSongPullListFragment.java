/*
 * Shows the song list of a bill: a pull list with a slide header holding a cover image, two copies
 * of the play, favourite, edit and download controls (bars in the root layout and a list header
 * view), and a footer of users who favourited it. onActivityCreated builds handlers, delegates,
 * views, a broadcast receiver and the adapter, then shows the loading bar. A subclass supplies
 * createDataSource; loadData stores its result in dataSource and onDataLoaded reads it to fill the
 * adapter and choose the content or empty view. Messages to the handlers go through helpers that
 * drop a pending message with the same code before queuing. onDestroyView clears the handlers and
 * unregisters the receiver.
 */
package com.zaltatro.android.netmusic.bills;

import com.zaltatro.android.app.startup.PlayerBridge;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.netmusic.bills.adapter.SongListAdapter;
import com.zaltatro.android.share.ShareProgressDialog;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;
import com.zaltatro.framework.statistics.upload.LibraryStatTask;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.ArrayList;

public abstract class AbstractNetSongPullListFragment extends AbstractNetRequestFragment {

    /**
     * These values also serve as mainHandler message codes: stateEditMode is sent from
     * onActivityCreated and stateError from onDataLoaded.
     */
    private final int stateNormal = 1;
    private final int stateEmpty = 2;
    private final int stateContent = 3;
    private final int stateRefreshing = 4;
    private final int stateError = 5;
    private final int stateEditMode = 6;

    /** 曲库里的歌曲 */
    protected SongListAdapter songAdapter;

    protected int listState = -1;

    /** 图片加载 */
    protected CallbackImageLoader loadingDialog;

    private TextView progressInfo = null;

    private LinearLayout loadingBar;
    private LinearLayout refreshBar;

    /** 首次显示歌曲数据 */
    boolean adapterAttached = false;

    /**
     * Starts at -1.
     */
    int selectedIndex = -1;

    View footerView;

    PullListHandler mainHandler;
    /**
     * Created when the fragment is constructed, unlike mainHandler, so postRefreshMessage can
     * queue messages even before onActivityCreated has run.
     */
    Handler refreshHandler = new UpdateMessageHandler(this);
    NetCheckHandler requestHandler;

    /** 歌单封面本地路径 */
    public String coverPath;

    public String summary;

    public String shareUrl;

    public int favUserCount = 0;

    public ArrayList favUsers = null;

    ShareProgressDialog shareHelper = null;

    /**
     * A value of 1 selects the online download icon in both updateHeaderButtons and
     * updateBarButtons; any other value selects the offline icon.
     */
    int downloadMode = 0;

    /**
     * Host activity captured in onActivityCreated; createHeaderView and the CallbackImageLoader
     * both read it, so it must be set before initLayout.
     */
    Activity activity4;

    View randomPlayHeader;

    View editModeHeader;


    private View headerBg;
    private View editModeHeaderBg;
    private View slideHeaderView;

    /** 随机播放按钮 */
    private View randomPlayHeaderView;
    private View editModeHeaderView;
    private View favoriteHeaderView;
    private View offlineHeaderView;

    private ImageView randomPlayHeaderImage;
    private ImageView editModeIcon;

    private TextView randomPlayText;
    /** 下载 */
    ImageView downloadIcon;
    TextView titleCountText;

    private View offlineDriverLine;



    /** 全选区域 */
    private LinearLayout editModeCheckboxLayout;
    /** 全选 */
    CheckBox selectAllCheckBox;

    private View titleBar;

    /** 编辑模式，默认为否 */
    boolean editMode = false;

    int pendingState = 0;

    /**
     * Written by loadData and read by onDataLoaded; null after a failed or empty load, in which
     * case onDataLoaded changes nothing.
     */
    private BillSongsResult dataSource;

    /** 歌单头部，随机播放 */
    private View randomPlayBar;
    /** 歌单头部，收藏 */
    private View favoriteBar;
    /** 歌单头部，编辑模式 */
    private View editModeBar;
    /** 歌单头部，下载 */
    private View offlineBar;
    private View offlineDividerLine;

    /** 歌单头部，随机播放 */
    private ImageView randomPlayImage;
    /** 歌单头部，编辑模式 */
    private ImageView editModeImage;
    /** 歌单头部，收藏 */
    private ImageView favoriteImage;
    /** 歌单头部，下载 */
    ImageView downloadImage;

    /** 歌单头部，随机播放文字 */
    private TextView randomPlayLabel;
    /** 歌单头部，收藏文字 */
    private TextView favoriteLabel;

    /** 歌曲数据 */
    KGSong[] songs;

    public String billName;

    public String billId;

    protected int billType;

    protected int sourceType;

    protected String title;

    /** 上报统计 */
    protected void reportStatistics(int billId) {
        // Builds a play record with fixed type and source and the argument as its value, then
        // starts the statistics task; onDataLoaded passes 1.
        PlayRecordInfo song = new PlayRecordInfo();
        song.setType(8);
        song.setValue(billId);
        song.setSource(22);
        StatisticsHelper.start(new LibraryStatTask(getAppContext(), song));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.abstract_net_song_pulllist_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mainHandler stays null until this line, so postEmptyMessage and dispatchMessage drop
        // anything sent earlier.
        mainHandler = new PullListHandler(this, getHandlerLooper());
        // This is the same object the base class created in its onActivityCreated, so
        // super.onActivityCreated must run before this line or the field would be null.
        requestHandler = getNetHandler();
        // initViews must come before initLayout, which uses the list and title delegates it sets
        // up. activity4 must also be set first, because the header inflation and CallbackImageLoader use
        // it.
        initViews();
        activity4 = this.getActivity();

        initLayout(getView());

        // 标题栏
        if (hasTitleBar()) {
            getTitleDelegate().setTitle((CharSequence) title + "");
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        // The title bar background and shadow are set even when hasTitleBar returns false and the
        // bar is hidden.
        getTitleDelegate().setTitleBarBackground(R.drawable.common_title_bar_translucent_bg);
        getTitleDelegate().setShadowVisible(false);

        // Removing before sending leaves at most one stateEditMode message in the queue.
        mainHandler.removeMessages(stateEditMode);
        mainHandler.sendEmptyMessage(stateEditMode);

    }

    private void initViews() {
        initPageDelegate();
        // The item listener and the list state callback receive this fragment.
        initPullListDelegate(new SongListItemListener(this));
        bindListDelegate(new ListViewStateCallback(this));
        setupDelegates();
    }

    /**
     * @param rootView
     *            根视图
     */
    private void initLayout(View rootView) {
        loadingBar = (LinearLayout) rootView.findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) rootView.findViewById(R.id.refresh_bar);
        titleBar = rootView.findViewById(R.id.common_title_bar);

        progressInfo = (TextView) rootView.findViewById(R.id.progress_info);

        // The refresh bar's button gets a listener that is given this fragment.
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new ReloadClickListener(this));

        // The list view is registered for the fragment's context menu, which opens on a long
        // press.
        registerForContextMenu(getListDelegate().getListView());
        // initBarViews fills the root-level bar fields; applySkin2 further down reads them, so
        // this call must stay ahead of it.
        initBarViews(rootView);

        // Subclass hook; the view it returns becomes the pull list's slide header a few lines
        // below.
        slideHeaderView = createSlideHeaderView();

        // 注册点击播放列表后的动作广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.music.listchanged");
        filter.addAction("com.zaltatro.android.music.changeto_stopstate");
        filter.addAction("com.zaltatro.android.net_music_list_edit_mode_action");
        filter.addAction("com.zaltatro.android.add_net_fav_success");
        filter.addAction("com.zaltatro.android.action.offline_list_refresh");
        filter.addAction("com.zaltatro.android.action.local_audio_change");
        registerReceiverWithFilter(listChangeReceiver, filter);

        // A default image fills the slide header first; loadCoverBackground then replaces it when
        // a cover bitmap can be found.
        getPullListDelegate().getPullListView().setSlideHeaderBackground(R.drawable.notification_default_icon);
        getPullListDelegate().getPullListView().setSlideHeaderView(slideHeaderView);

        // createHeaderView inflates through activity4, so activity4 must be assigned before
        // initLayout is called.
        View view = createHeaderView();
        getListDelegate().getListView().addHeaderView(view);

        // The loader must exist before loadCoverBackground, which calls load on it when no cover
        // path is set, and before any loadUserImage call.
        loadingDialog = new CallbackImageLoader(activity4);

        loadCoverBackground();

        // Both header backgrounds start hidden; updateHeaderVisibility later shows exactly one of
        // them.
        headerBg.setVisibility(View.GONE);
        editModeHeaderBg.setVisibility(View.GONE);

        getListDelegate().getListView().setHeaderDividersEnabled(false);
        getListDelegate().getListView().setDivider(null);
        // The adapter is created here but only attached to the list in onDataLoaded.
        songAdapter = new SongListAdapter(this, false, null, getListDelegate().getMenuCallback(), null,
                RightMenuBuilder.buildDownloadMenu(this));

        // The list stays hidden behind the loading bar until onDataLoaded picks the content or
        // empty view.
        showLoading();

        getListDelegate().getListView().setOnScrollListener(new ListScrollListener(this));

        // applySkin2 calls notifyAdapter on songAdapter, which was created just above;
        // notifyAdapter ignores null.
        applySkin2();

        // 处理弹出层的内容
        if (activity4.getParent() != null) {
            shareHelper = new ShareProgressDialog(activity4.getParent());
        } else {
            shareHelper = new ShareProgressDialog(activity4);
        }

    }


    // 是否显示标题栏
    protected boolean hasTitleBar() {
        // Subclasses return false to hide the title bar in onActivityCreated.
        return true;
    }

    @Override
    public void notifyFirstStart() {

        super.notifyFirstStart();
    }

    /**
     * 根据编辑模式切换顶部栏
     *
     */
    final void updateHeaderVisibility() {
        // The edit-mode background and the normal background are always set to opposite visibility
        // here.
        if (getEditModeDelegate().isEditMode()) {
            // 显示编辑栏
            editModeHeaderBg.setVisibility(View.VISIBLE);
            headerBg.setVisibility(View.GONE);
        } else {
            editModeHeaderBg.setVisibility(View.GONE);
            headerBg.setVisibility(View.VISIBLE);
            // 隐藏编辑栏
        }
    }


    final void hideHeaderBars() {
        editModeHeaderBg.setVisibility(View.GONE);
        headerBg.setVisibility(View.GONE);
    }

    private View createHeaderView() {
        // Inflated without a parent so the result can be added to the list as a header view.
        View view = ((LayoutInflater) activity4.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.common_net_song_list_header_bar, null);
        // Both init methods return an inner bar of the inflated layout; the whole inflated layout
        // is what gets added to the list.
        randomPlayHeader = initRandomPlayHeader(view);
        editModeHeader = initEditModeHeader(view);

        // The header starts in normal mode; setViewCreated swaps these two visibilities when edit
        // mode is entered.
        randomPlayHeader.setVisibility(View.VISIBLE);
        editModeHeader.setVisibility(View.GONE);
        return view;
    }

    private View initRandomPlayHeader(View headerView) {
        randomPlayHeaderView = headerView.findViewById(R.id.list_common_bar_header_randomplay_header_view);
        randomPlayHeaderImage = (ImageView) headerView.findViewById(R.id.ic_list_common_bar_header_randomplay_header_view);
        randomPlayHeaderImage.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
        randomPlayText = (TextView) headerView.findViewById(R.id.tv_list_common_bar_header_randomplay_header_view);
        randomPlayText.setText(getHostActivity().getString(R.string.playmode_repeat_all_play));

        // 下载, 收藏
        offlineHeaderView = headerView.findViewById(R.id.list_common_bar_header_download_offline_header_view);
        offlineDriverLine = headerView.findViewById(R.id.offline_driver_line_header_view);


        downloadIcon = (ImageView) headerView.findViewById(R.id.ic_list_common_bar_header_download_header_view);

        favoriteHeaderView = headerView.findViewById(R.id.common_floater_view_bar_all_favorite_header_view);

        editModeHeaderView = headerView.findViewById(R.id.list_common_bar_header_editmode_header_view);

        editModeIcon = (ImageView) headerView.findViewById(R.id.ic_list_common_bar_header_editmode_header_view);

        // 随机播放快捷方式
        randomPlayHeaderView.setOnClickListener(headerClickListener);
        // 收藏
        favoriteHeaderView.setOnClickListener(headerClickListener);
        // 编辑模式
        editModeHeaderView.setOnClickListener(headerClickListener);
        // 下载
        offlineHeaderView.setOnClickListener(headerClickListener);
        favoriteHeaderView.setVisibility(View.VISIBLE);

        // updateHeaderButtons calls the abstract isOffline, so a subclass must be able to answer
        // it while the views are still being built.
        updateHeaderButtons();
        return headerView.findViewById(R.id.common_list_header_bar_header_view);
    }

    /**
     * 更新列表头部的按钮
     *
     */
    protected void updateHeaderButtons() {
        // Offline lists show the download button and hide both the divider and the favourite
        // button; other lists do the reverse. updateBarButtons applies the same rule to the
        // root-level bars, so changes must be made in both places.
        if (isOffline()) {
            // 下载列表时，显示下载
            offlineHeaderView.setVisibility(View.VISIBLE);
            offlineDriverLine.setVisibility(View.GONE);
            // 下载模块不显示收藏
            favoriteHeaderView.setVisibility(View.GONE);
        } else {
            offlineHeaderView.setVisibility(View.GONE);
            offlineDriverLine.setVisibility(View.VISIBLE);
            // 显示收藏
            favoriteHeaderView.setVisibility(View.VISIBLE);
        }

        if (downloadMode == 1) {
            downloadIcon.setImageResource(R.drawable.btn_download_online);
        } else {
            downloadIcon.setImageResource(R.drawable.btn_download_offline);
        }
    }

    private View initEditModeHeader(View headerView) {
        titleCountText = (TextView) headerView.findViewById(R.id.common_title_count_text_header_view);
        // 取消
        View cancel = headerView.findViewById(R.id.list_common_bar_header_cancel_header_view);
        // The cancel button gets its own listener; the select-all layout below shares
        // headerClickListener.
        cancel.setOnClickListener(new BarClickListener(this));
        selectAllCheckBox = (CheckBox) headerView.findViewById(R.id.bar_checkbox_header_view);
        editModeCheckboxLayout = (LinearLayout) headerView.findViewById(R.id.common_editmode_bar_checkbox_layout_header_view);
        editModeCheckboxLayout.setOnClickListener(headerClickListener);
        return headerView.findViewById(R.id.common_list_editmode_bar_header_view);
    }

    private void initBarViews(View rootView) {
        editModeHeaderBg = rootView.findViewById(R.id.common_bar_edit_mode_header_bg);
        headerBg = rootView.findViewById(R.id.common_bar_header_bg);

        // 随机播放
        randomPlayBar = rootView.findViewById(R.id.list_common_bar_header_randomplay);
        randomPlayImage = (ImageView) rootView.findViewById(R.id.ic_list_common_bar_header_randomplay);
        randomPlayImage.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
        randomPlayLabel = (TextView) rootView.findViewById(R.id.tv_list_common_bar_header_randomplay);
        randomPlayLabel.setText(getHostActivity().getString(R.string.playmode_repeat_all_play));

        // 编辑模式
        editModeBar = rootView.findViewById(R.id.list_common_bar_header_editmode);
        editModeImage = (ImageView) rootView.findViewById(R.id.ic_list_common_bar_header_editmode);

        // 收藏到我的歌单
        favoriteBar = rootView.findViewById(R.id.common_floater_view_bar_all_favorite);
        favoriteImage = (ImageView) rootView.findViewById(R.id.common_floater_view_bar_all_favorite_imagebutton);
        favoriteLabel = (TextView) rootView.findViewById(R.id.common_floater_view_bar_all_favorite_text);

        // 下载
        offlineBar = rootView.findViewById(R.id.list_common_bar_header_download_offline);
        offlineDividerLine = rootView.findViewById(R.id.offline_driver_line);
        downloadImage = (ImageView) rootView.findViewById(R.id.ic_list_common_bar_header_download);

        randomPlayBar.setOnClickListener(headerClickListener);
        favoriteBar.setOnClickListener(headerClickListener);
        editModeBar.setOnClickListener(headerClickListener);
        offlineBar.setOnClickListener(headerClickListener);

        // Applies the isOffline and downloadMode rules to the bars just found, mirroring
        // updateHeaderButtons for the list header.
        updateBarButtons();
    }

    /**
     * 更新列表栏上的按钮
     *
     */
    public void updateBarButtons() {
        if (isOffline()) {
            // 下载列表时，显示下载
            offlineBar.setVisibility(View.VISIBLE);
            offlineDividerLine.setVisibility(View.GONE);
            // 下载模块不显示收藏
            favoriteBar.setVisibility(View.GONE);
        } else {
            offlineBar.setVisibility(View.GONE);
            offlineDividerLine.setVisibility(View.VISIBLE);
            // 显示收藏
            favoriteBar.setVisibility(View.VISIBLE);
        }

        if (downloadMode == 1) {
            downloadImage.setImageResource(R.drawable.btn_download_online);
        } else {
            downloadImage.setImageResource(R.drawable.btn_download_offline);
        }

    }

    final void showLoading() {
        // Loading: only the loading bar is visible.
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.GONE);
        getListDelegate().getListView().setVisibility(View.GONE);
    }

    final void showContent() {
        // Content: only the list is visible.
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        getListDelegate().getListView().setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        // INVISIBLE rather than GONE keeps the loading bar and list in the layout, and the refresh
        // button is hidden, so the refresh bar shows without a retry action.
        loadingBar.setVisibility(View.INVISIBLE);
        refreshBar.setVisibility(View.VISIBLE);
        getListDelegate().getListView().setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.btn_refresh).setVisibility(View.INVISIBLE);
    }

    protected SongListAdapter getSongAdapter() {
        return songAdapter;
    }

    /**
     * Despite its name, this enters edit mode on the current adapter when it has at least one
     * item; with a null or empty adapter it only shows a message.
     */
    protected void setViewCreated(boolean isViewCreated) {
        SongListAdapter adapter = getSongAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            randomPlayHeader.setVisibility(View.GONE);
            // 编辑栏在显示状态
            editModeHeader.setVisibility(View.VISIBLE);

            getEditModeDelegate().setSelectedIndex(4);
            getEditModeDelegate().setPlaylistName(billName);
            getEditModeDelegate().setPageCount(1);
            // The edit-mode delegate gets the adapter and list view only after its playlist name
            // and page count are set.
            getEditModeDelegate().enterEditMode(adapter, getListDelegate().getListView());

            // 如果在编辑模式下显示时更新顶部栏
            if (editMode) {
                updateHeaderVisibility();
            }
        } else {
            showMessageById(R.string.to_editmode_song_is_empty);
        }
    }

    /**
     * 需要登陆或者VIP
     */
    final void showLoginOrVipDialog() {

        // Defaults used when no branch below changes them; a quality level not matched below keeps
        // the login text.
        String content = getHostActivity().getString(R.string.mycloud_musiclist_offline_message1);
        String button = getHostActivity().getString(R.string.common_dialog_login);


        // The branches are checked in order, so isAutoPlay only matters when the first comparison
        // fails. For example, level 0 gives message two with an OK button, and level 3 or 4 gives
        // message three with an OK button.
        if (PlayerBridge.getQualityLevelStrict() == 65530) {

            content = getHostActivity().getString(R.string.mycloud_musiclist_offline_message1);
            button = getHostActivity().getString(R.string.common_dialog_login);

        } else if (PlayerBridge.isAutoPlay()) {
            // This branch broadcasts an intent and returns without showing a dialog.
            sendBroadcastIntent(new Intent("com.zaltatro.android.action.receive_vip_service"));
            return;

        } else if (PlayerBridge.getQualityLevelStrict() == 0) {

            content = getHostActivity().getString(R.string.mycloud_musiclist_offline_message2);
            button = getHostActivity().getString(R.string.dialog_ok);

        } else if (PlayerBridge.getQualityLevelStrict() == 3
                || PlayerBridge.getQualityLevelStrict() == 4) {

            content = getHostActivity().getString(R.string.mycloud_musiclist_offline_message3);
            button = getHostActivity().getString(R.string.dialog_ok);
        }

        CommonDialog dialog = new CommonDialog(getHostActivity());
        dialog.setTitleText(getHostActivity().getString(R.string.common_alert_title));
        dialog.setMessage(content);
        // The positive button stays hidden unless the quality level equals the value tested at the
        // top, where it becomes the login button.
        dialog.setPositiveButtonVisible(false);

        dialog.setNegativeButtonText(getHostActivity().getString(R.string.commond_cancle));

        if (PlayerBridge.getQualityLevelStrict() == 65530) {
            dialog.setPositiveButtonVisible(true);
            dialog.setPositiveButtonText(button);
            dialog.setPositiveListener(new SongListClickListener(this));
        } else {
            // For every other level the negative button's text is replaced with OK.
            dialog.setNegativeButtonText(getHostActivity().getString(R.string.dialog_ok));
        }

        dialog.show();
    }

    /** 监听播放列表、收藏及离线列表等变化 */
    private BroadcastReceiver listChangeReceiver = new PullListChangeReceiver(this);

    /**
     * 列表栏上按钮点击，包括顶部
     */
    private View.OnClickListener headerClickListener = new ToolbarActionClickListener(this);

    /**
     * The list-header views and the root-level bar views receive the same text colour and icons
     * from SkinManager, then the adapter is refreshed so rows redraw.
     */
    private void applySkin2() {
        randomPlayText.setTextColor(SkinManager.getMaxTextColor());

        editModeIcon.setBackgroundResource(SkinManager.getEditModeIcon());

        randomPlayHeaderImage.setBackgroundResource(SkinManager.getAllPlayIcon());

        randomPlayLabel.setTextColor(SkinManager.getMaxTextColor());

        favoriteLabel.setTextColor(SkinManager.getMaxTextColor());

        editModeImage.setBackgroundResource(SkinManager.getEditModeIcon());

        randomPlayImage.setBackgroundResource(SkinManager.getAllPlayIcon());

        favoriteImage.setBackgroundResource(SkinManager.getAllFavoriteIcon());

        notifyAdapter(songAdapter);
    }

    /**
     * Null-tolerant, so it can be called before the adapter exists.
     */
    protected void notifyAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract void setFilterType(int type);

    protected boolean isNotDefault(int requestTag) {
        // Zero is treated as the default tag; any other value, negative included, returns true.
        return requestTag != 0;
    }

    @Override
    protected boolean loadData() {
        try {
            // Any exception starts a statistics task with code 2 and reports failure; a null
            // result also returns false.
            dataSource = createDataSource();
        } catch (Exception e) {
            StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), 2));
            e.printStackTrace();
            return false;
        }
        return dataSource != null;
    }

    @Override
    protected void onDataLoaded() {
        // With a null dataSource nothing happens, including the statistics report and the message
        // below.
        if (dataSource != null) {
            if (!adapterAttached) { // 首次显示时设置适配器
                adapterAttached = true;
                getListDelegate().getListView().setAdapter(songAdapter);
            }
            ArrayList songs = dataSource.getSongs();
            // Three cases: a non-empty list fills the adapter and shows content, an empty list
            // shows the empty view, and a null list refreshes whatever the adapter already held
            // and shows content. For example, zero songs leads to showEmpty.
            if (songs != null && songs != null && songs.size() > 0) {
                songAdapter.setItems(songs);
                // The filter marks are applied to the adapter's items after setItems, so they
                // cover the new list.
                MediaScanner.markFilteredSongs(songAdapter.getItems());
                notifyAdapter(songAdapter);
                // The edit-mode title count is updated only for non-empty results.
                getEditModeDelegate().refreshTitleCount();
                showContent();
            } else if (songs != null && songs.size() == 0) {
                showEmpty();
            } else {
                notifyAdapter(songAdapter);
                showContent();
            }

            // These run for every non-null data source, whether or not it held any songs.
            reportStatistics(1);
            onSongsLoaded();

            // postEmptyMessage drops a pending stateError message before queuing a new one.
            postEmptyMessage(stateError);
        }
    }

    protected abstract BillSongsResult createDataSource() throws Exception;

    protected abstract View createSlideHeaderView();

    /**
     * Subclass hook called after each non-null load; empty by default.
     */
    protected void onSongsLoaded(){

    }

    @Override
    protected void showRefreshBar() {
        // Unlike showEmpty, this hides the loading bar and list with GONE.
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
        getListDelegate().getListView().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null);
        // requestHandler is the base class's netHandler, which super.onDestroyView clears again
        // along with uiHandler.
        requestHandler.removeCallbacksAndMessages(null);

        // Called before super.onDestroyView.
        unregisterReceiverSafely(listChangeReceiver);
        super.onDestroyView();
    }



    public abstract void refreshData();

    @Override
    public void onResume() {
        PlaybackManager.setCurrentIndex(29);
        super.onResume();
    }

    @Override
    public void dispatchPause() {
        super.dispatchPause();

        // On pause the slide header falls back to the default image and the loader cache is
        // cleared; dispatchRestart reloads the cover.
        getPullListDelegate().getPullListView().setSlideHeaderBackground(R.drawable.ic_billsdetail_bg_default);
        loadingDialog.clearCache();
    }


    /**
     * 载入封面
     */
    private void loadCoverBackground() {
        try {

            // Two paths. With coverPath set, the local file is decoded if it exists. With
            // coverPath empty, a path is built from the directory constant and a file name taken
            // from billId, stored in coverPath, and passed to the loader.
            String imgUrl = null;
            // 如果有下载过歌单头图
            if (!TextUtils.isEmpty(coverPath)) {
                imgUrl = coverPath;
                File file = new File(imgUrl);
                if (file.exists()) {
                    Bitmap bitmap = null;
                    // If the file is missing or cannot be decoded, the header keeps its current
                    // background.
                    bitmap = BitmapUtils.decodeFile(imgUrl);
                    if (bitmap != null) {
                        getPullListDelegate().getPullListView().setSlideHeaderBackground(bitmap);
                    }
                }
            } else {
                // 从新下载歌单头图
                imgUrl = DirectoryPaths.NETBILL_CLASSFICATION_DIR + StringUtil.extractFileNameFromUrl(billId);
                // coverPath is set before the load, so every later call, such as the one from
                // dispatchRestart, takes the local-file branch.
                coverPath = imgUrl;
                Bitmap bitmap = null;
                bitmap = loadingDialog.load(billId, imgUrl, new HeaderImageCallback(this));
                // The default image is used when the loader returns no bitmap at once; the
                // callback gets this fragment.
                if (bitmap == null) {
                    getPullListDelegate().getPullListView().setSlideHeaderBackground(R.drawable.ic_billsdetail_bg_default);
                }else {
                    getPullListDelegate().getPullListView().setSlideHeaderBackground(bitmap);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void dispatchRestart() {
        super.dispatchRestart();
        loadCoverBackground();
    }

    /**
     * 发送Handler消息
     * @param msg
     */
    final void postRefreshMessage(int msg) {
        // Removing first collapses repeated posts, so posting the same code twice before it is
        // handled leaves one message queued.
        if(refreshHandler != null) {
            refreshHandler.removeMessages(msg);
            refreshHandler.sendEmptyMessage(msg);
        }
    }


    /**
     * 发送Handler消息
     * @param msg
     */
    void dispatchMessage(Message msg) {
        if(mainHandler != null) {
            // Removal goes by msg.what, so a pending message with the same code is replaced even
            // if its arguments differ.
            mainHandler.removeMessages(msg.what);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * 发送Handler消息
     * @param msg
     */
    final void postEmptyMessage(int msg) {
        // mainHandler is null until onActivityCreated, and messages posted before then are
        // dropped.
        if(mainHandler != null) {
            mainHandler.removeMessages(msg);
            mainHandler.sendEmptyMessage(msg);
        }
    }

    public abstract boolean isOffline();

    public void showFavUsers() {

        // A null or empty list returns before any footer is added.
        if (favUsers == null || favUsers.size() <= 0) return;

        LayoutInflater inflater = (LayoutInflater) getHostActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        footerView = inflater.inflate(R.layout.playlist_fav_user_foot_item, null);
        // Each call that passes the check inflates and adds another footer.
        getListDelegate().addFooterView(footerView, null, false);

        favUserImage1 = (ImageView)footerView.findViewById(R.id.fav_user_pix_image1);
        favUserImage2 = (ImageView)footerView.findViewById(R.id.fav_user_pix_image2);
        favUserImage3 = (ImageView)footerView.findViewById(R.id.fav_user_pix_image3);
        favUserImage4 = (ImageView)footerView.findViewById(R.id.fav_user_pix_image4);
        favUserImage5 = (ImageView)footerView.findViewById(R.id.fav_user_pix_image5);
        ImageUrlTemplate userImage;
        // One listener serves all five images and the count text.
        favUserImage1.setOnClickListener(footerClickListener);
        favUserImage2.setOnClickListener(footerClickListener);
        favUserImage3.setOnClickListener(footerClickListener);
        favUserImage4.setOnClickListener(footerClickListener);
        favUserImage5.setOnClickListener(footerClickListener);

        favUserCountText = (TextView)footerView.findViewById(R.id.fav_user_count_text);

        // Only the first five entries are shown; an index of 5 or more reaches the default case.
        // Images past the list size keep the visibility set in the layout, so with three users
        // only images one to three are set visible.
        for (int i = 0; i < favUsers.size(); i++) {
            userImage = (ImageUrlTemplate)favUsers.get(i);
            switch (i) {
                case 0 :
                    favUserImage1.setVisibility(View.VISIBLE);
                    // Each entry builds the 60-size URL and derives a local file path from it.
                    loadUserImage(favUserImage1, userImage.buildUrl(60), StringUtil.buildImagePath(userImage.buildUrl(60)));
                    break;
                case 1 :
                    favUserImage2.setVisibility(View.VISIBLE);
                    loadUserImage(favUserImage2, userImage.buildUrl(60), StringUtil.buildImagePath(userImage.buildUrl(60)));
                    break;
                case 2 :
                    favUserImage3.setVisibility(View.VISIBLE);
                    loadUserImage(favUserImage3, userImage.buildUrl(60), StringUtil.buildImagePath(userImage.buildUrl(60)));
                    break;
                case 3 :
                    favUserImage4.setVisibility(View.VISIBLE);
                    loadUserImage(favUserImage4, userImage.buildUrl(60), StringUtil.buildImagePath(userImage.buildUrl(60)));
                    break;
                case 4 :
                    favUserImage5.setVisibility(View.VISIBLE);
                    loadUserImage(favUserImage5, userImage.buildUrl(60), StringUtil.buildImagePath(userImage.buildUrl(60)));
                    break;
                default :
                    break;
            }
        }

        // The count text depends on favUserCount, not on the size of favUsers; for example, a
        // count of 12 shows the number in a coloured font tag followed by fixed text.
        if (favUserCount > 5) {
            favUserCountText.setVisibility(View.VISIBLE);
            favUserCountText.setText(Html.fromHtml("<FONT COLOR=\"#1272CD\">" + favUserCount + "</FONT>人收藏 >"));
            favUserCountText.setOnClickListener(footerClickListener);
        }
    }

    /**
     * Assigned by showFavUsers and null until it runs.
     */
    public ImageView favUserImage1;
    public ImageView favUserImage2;
    public ImageView favUserImage3;
    public ImageView favUserImage4;
    public ImageView favUserImage5;
    public TextView favUserCountText;

    /**
     * 加载收藏用户头像
     *
     */
    public void loadUserImage(ImageView imageView, String url, String imgUrl) {
        File file = new File(imgUrl);

        // A non-empty cached file is shown at once, and the loader is asked either way, with a
        // callback bound to this path and view.
        if (file.exists() && file.length() > 0) {
            imageView.setImageBitmap(BitmapUtils.decodeFile(imgUrl));
        }
        loadingDialog.load(url, imgUrl, new ImageLoadCallback(this, imgUrl, imageView));
    }

    public View.OnClickListener footerClickListener = new FavUserClickListener(this);
}
