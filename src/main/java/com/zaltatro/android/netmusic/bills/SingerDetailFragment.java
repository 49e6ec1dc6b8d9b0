/*
 * Shows one singer's page: a header with head image, follow button and info button above three
 * tabbed lists of songs, albums and MVs. onViewCreated reads the arguments and decides between a
 * known singer and search mode. onActivityCreated then finds the views, builds the adapters and
 * listeners in initViews, and picks the starting tab. Loading is handed to loadHandler as numbered
 * messages. The showXxx methods switch which of the loading bar, refresh bar, empty text and three
 * lists is visible, and each list method acts only while its own tab is current.
 */
package com.zaltatro.android.netmusic.bills;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.android.common.widget.KGScrollRelateLayout;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.android.common.widget.ScrollPositionListener;
import com.zaltatro.android.common.widget.ScrollRelateListener;
import com.zaltatro.android.netmusic.bills.adapter.SingerAlbumAdapter;
import com.zaltatro.android.netmusic.bills.adapter.SingerMvAdapter;
import com.zaltatro.android.netmusic.bills.adapter.SongListAdapter;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.SingerStore;
import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

/**
 * Handles tab clicks itself: the three tab views route through onClick to selectTab. The
 * OnPageIndexListener callback is left empty.
 */
public class SingerDetailFragment extends DelegateFragment implements View.OnClickListener, OnPageIndexListener
{
    static String TAG = "SingerDetailFragment";
    private LayoutInflater inflater = null;
    int pendingCount = 0;
    int pendingIndex = 0;
    private View albumEmptyView;
    TextView albumTabText = null;
    private View albumTab = null;
    private ListView albumList;
    SingerAlbumAdapter albumAdapter;
    private ScrollRelateListener albumScrollListener;
    private View tabTitleBar = null;
    private View loadingView;
    private View albumLoadingView;
    private View mvLoadingView;
    private ImageView infoButton;
    private LinearLayout loadingBar;
    private LinearLayout refreshBar;
    private TextView noResultText;
    private ScrollPositionListener scrollRelateListener;
    /**
     * Registered in onActivityCreated for three broadcast actions and unregistered in
     * onDestroyView, so it only lives while the view exists.
     */
    private BroadcastReceiver changeReceiver = new SingerDetailReceiver(this);

    private TextView followButton;
    private CallbackImageLoader imageLoader;
    private TextView emptyText;
    private View mvEmptyView;
    private ListView mvList;
    SingerMvAdapter mvAdapter;
    private ScrollRelateListener mvScrollListener;
    TextView mvTabText = null;
    private View mvTab = null;
    private View songTab = null;
    TextView songTabText = null;
    String statTag;
    ListView songList;
    private View songEmptyView;
    SongListAdapter songAdapter;
    private ScrollRelateListener songScrollListener;
    SingerDetailMessageHandler updateListener = null;
    /**
     * Runs on getHandlerLooper() and takes numbered requests. The song, album and MV branches of
     * selectTab and reloadCurrentTab send 1, 2 and 3, a normal start sends 4, and search mode
     * sends 6.
     */
    SingerDetailRequestHandler loadHandler = null;
    KGImageView headImage;
    /**
     * Scroll offset in pixels, read from a dimension in initViews. The show methods compare
     * scrollLayout's scrollY against it to choose a translucent or solid title bar.
     */
    int colorChangeLimit;
    /**
     * Local cache path for the head image, built by loadHeadImage from the download directory plus
     * the URL's file name.
     */
    String imagePath = "";
    /**
     * Set only when the image loader hands back a bitmap straight away in loadHeadImage.
     */
    boolean imageLoaded = false;
    SingerInfo singerInfo;
    String searchKeyword;
    private View randomPlayButton;
    private View editModeButton;
    KGScrollRelateLayout scrollLayout;
    View headerBar;
    CheckBox selectAllBox;
    private View editBar;
    View editModeHeaderBg;
    TextView titleText;
    int selectedIndex = -1;
    /**
     * The R.id of the selected tab, or 0x80000000 in search mode. It starts at 0, so the first
     * selectTab call always passes the same-tab check.
     */
    int currentTab;
    int count = 0;
    int pageIndex = 0;
    private boolean colorChanged = false;
    boolean refreshing = false;
    boolean requested = false;
    boolean loaded = false;
    /** True while the singer info dialog is open, so a second tap opens no other. */
    boolean pendingRefresh = false;
    /** Set once the singer info has arrived; the follow button waits for it. */
    boolean updating = false;
    KGSong[] songs;
    int headImgHeight;
    /**
     * Shared by the random-play and edit-mode buttons in the edit bar.
     */
    private View.OnClickListener barClickListener = new SingerHeaderClickListener(this);
    /**
     * True when no SingerInfo was passed but a keyword or singer id was. Tab counts, the head
     * image and tab loading are then skipped until the singer is found.
     */
    boolean searchMode;
    /**
     * Integer.MIN_VALUE means no id argument was given; onViewCreated overwrites it only when the
     * "singer_id_search" key exists.
     */
    int searchSingerId = Integer.MIN_VALUE;
    boolean statTagSet = false;
    boolean statTagFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.singer_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegates must exist before getListDelegate() is used a few lines below.
        initCallbacks();
        // Outside search mode the rest of the fragment reads singerInfo's counts, name and image
        // URL without null checks, so a non-search start depends on this argument.
        singerInfo = (SingerInfo)getArguments().getParcelable("singer_info");
        searchKeyword = getArguments().getString("singer_search");
        if(getArguments().containsKey("singer_id_search"))searchSingerId = getArguments().getInt("singer_id_search");
        // no singer info but a keyword or id: the singer has to be searched first
        if(singerInfo == null && (!TextUtils.isEmpty(searchKeyword) || searchSingerId != Integer.MIN_VALUE))searchMode = true;
        getListDelegate().getListView().setAdapter(null);
        // Kept for createLoadingView and the empty-view inflation in initViews, which run later
        // from onActivityCreated.
        inflater = LayoutInflater.from(this.getBaseActivity());
    }

    @Override
    public void dispatchPause()
    {
        // Frees album and MV images and the head-image cache while the page is paused.
        // dispatchResume rebinds them.
        if(albumAdapter != null)albumAdapter.recycleImages();
        if(mvAdapter != null)mvAdapter.recycle();
        if(imageLoader != null)imageLoader.clearCache();
        super.dispatchPause();
    }

    @Override
    public void dispatchResume()
    {
        // Notifying the adapters makes visible rows bind their images again after dispatchPause
        // recycled them.
        if(albumAdapter != null)albumAdapter.notifyDataSetChanged();
        if(mvAdapter != null)mvAdapter.notifyDataSetChanged();
        // In search mode singerInfo may still be null, so the head image is only loaded for a
        // known singer.
        if(!searchMode)loadHeadImage();
        super.dispatchResume();
    }

    /**
     * Runs from onActivityCreated after scrollLayout, the tab texts, the lists and the edit bar
     * have been found, and after inflater was set in onViewCreated.
     */
    private void initViews(View view)
    {
        statTag = getFullSourceTag();
        imageLoader = new CallbackImageLoader(getBaseActivity());
        albumAdapter = new SingerAlbumAdapter(this);
        mvAdapter = new SingerMvAdapter(this);
        songAdapter = new SongListAdapter(this, false, null, getListDelegate().getMenuCallback(), null, RightMenuBuilder.buildDownloadMenu(this));
        songAdapter.hideDownloadStatus();
        // The song listener gets no image loader. The album and MV listeners get their adapters'
        // loaders, so scrolling can drive image loading for those rows.
        songScrollListener = new SingerDetailScrollListener(this, scrollLayout, null);
        mvScrollListener = new SingerDetailScrollListener(this, scrollLayout, mvAdapter.getImageLoader());
        albumScrollListener = new SingerDetailScrollListener(this, scrollLayout, albumAdapter.getImageLoader());
        infoButton = (ImageView)scrollLayout.findViewById(R.id.singer_detail_info_btn);
        headImage = (KGImageView)scrollLayout.findViewById(R.id.singer_detail_head_img);
        headImage.setDefaultImageResource(R.drawable.singer_default_larger);
        SingerClassifyClickListener clickListener = new SingerClassifyClickListener(this);
        headImage.setOnClickListener(clickListener);
        infoButton.setOnClickListener(clickListener);
        followButton = (TextView)scrollLayout.findViewById(R.id.follow_singer);
        // Shows "followed" only when singerInfo is present and SingerStore already holds this
        // singer; otherwise the plain follow style is used.
        if(singerInfo != null && SingerStore.hasSinger(singerInfo))setFollowedState();
        else
            setFollowState();
        followButton.setOnClickListener(new FollowButtonClickListener(this));
        if(!searchMode){
            // Tab labels carry the counts from singerInfo. For example, songCount 12 gives the
            // song label followed by "(12)". Search mode shows the bare labels, since no counts
            // are known yet.
            songTabText.setText((new StringBuilder(String.valueOf(getString(R.string.singer_song)))).append("(").append(singerInfo.songCount).append(")").toString());
            albumTabText.setText((new StringBuilder(String.valueOf(getString(R.string.singer_album)))).append("(").append(singerInfo.albumCount).append(")").toString());
            mvTabText.setText((new StringBuilder(String.valueOf(getString(R.string.singer_MV)))).append("(").append(singerInfo.mvCount).append(")").toString());
        } else
        {
            songTabText.setText(getString(R.string.singer_song));
            albumTabText.setText(getString(R.string.singer_album));
            mvTabText.setText(getString(R.string.singer_MV));
        }
        // One "more" footer view each below the song, album and MV lists; showXxxList removes it
        // once all items are loaded.
        loadingView = createLoadingView();
        albumLoadingView = createLoadingView();
        mvLoadingView = createLoadingView();
        // The empty views are added as list headers before each adapter is set, because ListView
        // wraps its adapter once headers and footers exist.
        songEmptyView = inflater.inflate(R.layout.singer_detail_song_empty_layout, null);
        mvEmptyView = inflater.inflate(R.layout.singer_detail_albummv_empty_layout, null);
        albumEmptyView = inflater.inflate(R.layout.singer_detail_albummv_empty_layout, null);
        songList.addHeaderView(songEmptyView);
        songList.setOnScrollListener(songScrollListener);
        // The song list's footer and adapter go through the list delegate; the album and MV
        // footers are attached to their own lists at 203 and 204.
        getListDelegate().addFooterView(loadingView);
        getListDelegate().setAdapter(songAdapter);
        getListDelegate().getListView().setOnItemLongClickListener(new SingerItemLongClickListener(this));
        albumList.addHeaderView(albumEmptyView);
        albumList.setOnScrollListener(albumScrollListener);
        albumList.setAdapter(albumAdapter);
        mvList.addHeaderView(mvEmptyView);
        mvList.setOnScrollListener(mvScrollListener);
        mvList.setAdapter(mvAdapter);
        getListDelegate().addFooterView(albumList, albumLoadingView);
        getListDelegate().addFooterView(mvList, mvLoadingView);
        headImgHeight = getResources().getDimensionPixelSize(R.dimen.singer_detail_head_img_height);
        colorChangeLimit = getResources().getDimensionPixelSize(R.dimen.singer_change_color_limmit);
        scrollRelateListener = new SingerHeaderResizeListener(this);
        // Every list starts hidden behind the loading bar until selectTab decides what to show.
        showLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Views are looked up first, because initEditBar, showLoading, initViews and selectTab all
        // use them. Changing this order leaves those fields null.
        super.onActivityCreated(savedInstanceState);
        updateListener = new SingerDetailMessageHandler(this);
        loadHandler = new SingerDetailRequestHandler(this, getHandlerLooper());
        setTitleBarTranslucent();
        getTitleDelegate().setTitle((CharSequence)getArguments().getString("title_key"));
        loadingBar = (LinearLayout)getView().findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout)getView().findViewById(R.id.refresh_bar);
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new SingerTabClickListener(this));
        noResultText = (TextView)getView().findViewById(R.id.search_noresult_layout);
        emptyText = (TextView)getView().findViewById(R.id.singer_no_item);
        songList = (ListView)findView(android.R.id.list);
        songList.setDividerHeight(0);
        albumList = (ListView)findView(R.id.album_listview);
        albumList.setDividerHeight(0);
        mvList = (ListView)findView(R.id.mv_listview);
        mvList.setDividerHeight(0);
        scrollLayout = (KGScrollRelateLayout)getView().findViewById(R.id.singer_detail_scroll_layout);
        tabTitleBar = scrollLayout.findViewById(R.id.singer_content_tab_title);
        songTab = tabTitleBar.findViewById(R.id.singer_song);
        songTab.setOnClickListener(this);
        songTabText = (TextView)songTab.findViewById(R.id.tab_title_text);
        // Initial labels only; initViews overwrites all three texts.
        songTabText.setText("\u5355\u66F2");
        albumTab = tabTitleBar.findViewById(R.id.singer_album);
        albumTab.setOnClickListener(this);
        albumTabText = (TextView)albumTab.findViewById(R.id.tab_title_text);
        albumTabText.setText("\u4E13\u8F91");
        mvTab = tabTitleBar.findViewById(R.id.singer_mv);
        mvTab.setOnClickListener(this);
        mvTabText = (TextView)mvTab.findViewById(R.id.tab_title_text);
        mvTabText.setText("MV");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.music.listchanged");
        filter.addAction("com.zaltatro.android.music.changeto_stopstate");
        filter.addAction("com.zaltatro.android.action.local_audio_change");
        registerReceiverWithFilter(changeReceiver, filter);
        // Must come before showLoading, which hides headerBar, a view this method looks up.
        initEditBar();
        showLoading();
        initViews(getView());
        // In search mode the keyword becomes the title and request 6 starts the lookup.
        // selectTab(0x80000000) then takes the song-tab branch, which only shows loading while
        // searchMode holds.
        if(searchMode)
        {
            getTitleDelegate().setTitle((CharSequence)searchKeyword);
            loadHandler.sendEmptyMessage(6);
            selectTab(0x80000000);
        } else
        {
            loadHandler.sendEmptyMessage(4);
            selectTab(R.id.singer_song);
        }
    }

    private void initEditBar()
    {
        editBar = scrollLayout.findViewById(R.id.singer_detail_song_edit_bar);
        editBar.setBackgroundResource(R.drawable.bg_player);
        headerBar = editBar.findViewById(R.id.common_bar_header_bg);
        // Hides the all-favorite button (8 is View.GONE).
        headerBar.findViewById(R.id.common_floater_view_bar_all_favorite).setVisibility(8);
        randomPlayButton = headerBar.findViewById(R.id.list_common_bar_header_randomplay);
        randomPlayButton.setOnClickListener(barClickListener);
        ((ImageView)headerBar.findViewById(R.id.ic_list_common_bar_header_randomplay)).setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
        ((TextView)headerBar.findViewById(R.id.tv_list_common_bar_header_randomplay)).setText(getBaseActivity().getString(R.string.playmode_repeat_all_play));
        editModeButton = headerBar.findViewById(R.id.list_common_bar_header_editmode);
        editModeButton.setOnClickListener(barClickListener);
        editModeHeaderBg = editBar.findViewById(R.id.common_bar_edit_mode_header_bg);
    }

    /**
     * Used once the header has scrolled past colorChangeLimit: restores the default bar background
     * and shows the title.
     */
    final void setTitleBarSolid()
    {
        getTitleDelegate().resetTitleBarBackground();
        getTitleDelegate().setTitleVisible(true);
    }

    /**
     * Used while the head image is still in view: translucent background and hidden title.
     */
    final void setTitleBarTranslucent()
    {
        getTitleDelegate().setTitleBarBackground(R.drawable.common_title_bar_translucent_bg);
        getTitleDelegate().setTitleVisible(false);
    }

    @Override
    public void onDestroyView()
    {
        unregisterReceiverSafely(changeReceiver);
        super.onDestroyView();
    }

    /**
     * Sets up the page, list, title-bar and song-source delegates; setupDelegates runs last, after
     * all of them are initialised.
     */
    private void initCallbacks()
    {
        attachPageDelegate((MenuCallback)null);
        initListDelegate(new SingerSongMenuListener(this));
        bindListDelegate(new SingerTitleBarListener(this));
        initSongSourceDelegate();
        setupDelegates();
    }

    /**
     * Visibility codes are Android's: 0 VISIBLE, 4 INVISIBLE, 8 GONE. The lists are made INVISIBLE
     * rather than GONE, so they keep their layout space.
     */
    final void showLoading()
    {
        emptyText.setVisibility(8);
        loadingBar.setVisibility(0);
        refreshBar.setVisibility(8);
        headerBar.setVisibility(8);
        songList.setVisibility(4);
        mvList.setVisibility(4);
        albumList.setVisibility(4);
    }

    /**
     * Same as showLoading, but with the refresh bar shown instead of the loading bar.
     */
    final void showRefresh()
    {
        emptyText.setVisibility(8);
        loadingBar.setVisibility(8);
        refreshBar.setVisibility(0);
        headerBar.setVisibility(8);
        songList.setVisibility(4);
        mvList.setVisibility(4);
        albumList.setVisibility(4);
    }

    final void showSongList()
    {
        // Ignored unless the song tab is current, so a song load finishing while another tab is
        // shown does not switch lists.
        if(currentTab == R.id.singer_song)
        {
            loadingBar.setVisibility(8);
            refreshBar.setVisibility(8);
            mvList.setVisibility(4);
            albumList.setVisibility(4);
            // Images of the hidden album and MV lists are released while songs are shown.
            if(mvAdapter != null)mvAdapter.recycle();
            if(albumAdapter != null)albumAdapter.recycleImages();
            // every song is loaded: drop the "more" footer
            if(singerInfo.songCount <= songAdapter.getCount() && songList.getFooterViewsCount() > 0)
                getListDelegate().removeFooterView(loadingView);
            // A count of 0 shows the empty text in place of the list.
            if(singerInfo.songCount == 0)
            {
                emptyText.setVisibility(0);
                emptyText.setText("\u8BE5\u6B4C\u624B\u6682\u65E0\u6B4C\u66F2");
            } else
            {
                emptyText.setVisibility(8);
                songList.setVisibility(0);
                // The scroll offset is read before the list is positioned. For example, with a
                // limit of 200 px, a scrollY of 150 keeps the bar translucent and 250 makes it
                // solid.
                int y = scrollLayout.getScrollY();
                scrollLayout.setListViewPositon(songList);
                LogUtil.logDebug("Scroll", "setListViewPositon");
                if(y < colorChangeLimit)setTitleBarTranslucent();
                else
                    setTitleBarSolid();
                // The play-all/edit header appears only outside edit mode, where the edit-mode
                // header takes its place.
                if(!getEditModeDelegate().isEditMode())headerBar.setVisibility(0);
            }
        }
    }

    final void showAlbumList()
    {
        // Acts only while the album tab is current; the song header bar is hidden here.
        if(currentTab == R.id.singer_album)
        {
            loadingBar.setVisibility(8);
            refreshBar.setVisibility(8);
            songList.setVisibility(4);
            headerBar.setVisibility(8);
            mvList.setVisibility(4);
            if(mvAdapter != null)mvAdapter.recycle();
            if(albumAdapter != null)albumAdapter.notifyDataSetChanged();
            // The "more" footer goes once the adapter holds every album, e.g. 8 loaded of
            // albumCount 8.
            if(singerInfo.albumCount <= albumAdapter.getAlbumCount())getListDelegate().removeFooterView(albumList, albumLoadingView);
            if(singerInfo.albumCount == 0)
            {
                emptyText.setVisibility(0);
                emptyText.setText("\u8BE5\u6B4C\u624B\u6682\u65E0\u4E13\u8F91");
            } else{
                emptyText.setVisibility(8);
                albumList.setVisibility(0);
                int y = scrollLayout.getScrollY();
                scrollLayout.setListViewPositon(albumList);
                LogUtil.logDebug("Scroll", "setListViewPositon");
                if(y < colorChangeLimit)setTitleBarTranslucent();
                else
                    setTitleBarSolid();
            }
        }
    }

    final void showMvList()
    {
        // Acts only while the MV tab is current. The footer test uses getRealCount, not a row
        // count.
        if(currentTab == R.id.singer_mv)
        {
            loadingBar.setVisibility(8);
            refreshBar.setVisibility(8);
            songList.setVisibility(4);
            headerBar.setVisibility(8);
            albumList.setVisibility(4);
            if(mvAdapter != null)mvAdapter.notifyDataSetChanged();
            if(albumAdapter != null)albumAdapter.recycleImages();
            if(singerInfo.mvCount <= mvAdapter.getRealCount())getListDelegate().removeFooterView(mvList, mvLoadingView);
            if(singerInfo.mvCount == 0)
            {
                emptyText.setVisibility(0);
                emptyText.setText("\u8BE5\u6B4C\u624B\u6682\u65E0MV");
            } else{
                emptyText.setVisibility(8);
                mvList.setVisibility(0);
                int y = scrollLayout.getScrollY();
                scrollLayout.setListViewPositon(mvList);
                LogUtil.logDebug("Scroll", "setListViewPositon");
                if(y < colorChangeLimit)setTitleBarTranslucent();
                else
                    setTitleBarSolid();
            }
        }
    }

    /**
     * Footer row whose text reads "more"; each list gets its own.
     */
    private View createLoadingView()
    {
        View view = inflater.inflate(R.layout.loading_layout2, null);
        ((TextView)view.findViewById(R.id.progress_info)).setText(R.string.more);
        return view;
    }

    @Override
    public void onClick(View v)
    {
        selectTab(v.getId());
    }

    /**
     * Selecting the current tab again does nothing, so it neither reloads nor re-reports the
     * click.
     */
    void selectTab(int tabId)
    {
        if(currentTab != tabId)
        {
            ClickEvent.reportSingerTabClick(tabId, statTag);
            currentTab = tabId;
            // All three tabs are reset to white with no indicator; only the chosen one is then
            // recoloured.
            songTabText.setTextColor(getSkinColor(R.color.white));
            albumTabText.setTextColor(getSkinColor(R.color.white));
            mvTabText.setTextColor(getSkinColor(R.color.white));
            songTab.findViewById(R.id.tab_title_selected).setVisibility(View.GONE);
            albumTab.findViewById(R.id.tab_title_selected).setVisibility(View.GONE);
            mvTab.findViewById(R.id.tab_title_selected).setVisibility(View.GONE);
            int skinColor = SkinUtils.getFallbackColor(getBaseActivity());
            switch(tabId)
            {
            case R.id.singer_song:
            // song tab while the searched singer is still being resolved
            case 0x80000000:
                songTabText.setTextColor(skinColor);
                songTab.findViewById(R.id.tab_title_selected).setBackgroundColor(skinColor);
                songTab.findViewById(R.id.tab_title_selected).setVisibility(0);
                // Songs already loaded are shown directly, without a new request.
                if(songAdapter != null && songAdapter.getCount() > 0){
                    showSongList();
                    break;
                }
                if(!searchMode)
                {
                    // Reached only with an empty song adapter, so this loads whenever songCount is
                    // non-zero. For example, songCount 25 shows loading and sends request 1, while
                    // songCount 0 goes to showSongList's empty text.
                    if(singerInfo.songCount != 0 && (songAdapter.getCount() <= 0 || songAdapter.getCount() > singerInfo.songCount))
                    {
                        showLoading();
                        // Removing before sending keeps at most one pending request of that kind
                        // in the queue.
                        loadHandler.removeMessages(1);
                        loadHandler.sendEmptyMessage(1);
                    } else
                    {
                        showSongList();
                    }
                } else{
                    showLoading();
                }
                break;
            case R.id.singer_album:
                // Edit mode only works on songs, so leaving for the album or MV tab ends it.
                getEditModeDelegate().exitEditMode();
                albumTabText.setTextColor(skinColor);
                albumTab.findViewById(R.id.tab_title_selected).setBackgroundColor(skinColor);
                albumTab.findViewById(R.id.tab_title_selected).setVisibility(0);
                if(albumAdapter != null && albumAdapter.getAlbumCount() > 0){
                    showAlbumList();
                    break;
                }
                if(!searchMode)
                {
                    // Here the adapter is empty, so a non-zero albumCount always leads to loading
                    // with request 2.
                    if(singerInfo.albumCount == 0 || albumAdapter.getAlbumCount() > 0 && albumAdapter.getAlbumCount() >= singerInfo.albumCount)
                        showAlbumList();
                    else{
                        showLoading();
                        loadHandler.removeMessages(2);
                        loadHandler.sendEmptyMessage(2);
                    }
                } else{
                    showLoading();
                }
                break;
            case R.id.singer_mv:
                getEditModeDelegate().exitEditMode();
                mvTabText.setTextColor(skinColor);
                mvTab.findViewById(R.id.tab_title_selected).setBackgroundColor(skinColor);
                mvTab.findViewById(R.id.tab_title_selected).setVisibility(0);
                if(mvAdapter != null && mvAdapter.getRealCount() > 0){
                    showMvList();
                    // A return here has the same effect as the break used by the other branches,
                    // since nothing follows the switch.
                    return;
                }
                if(!searchMode)
                {
                    if(singerInfo.mvCount == 0 || mvAdapter.getRealCount() > 0 && mvAdapter.getRealCount() >= singerInfo.mvCount)
                        showMvList();
                    else
                    if(!searchMode)
                    {
                        showLoading();
                        loadHandler.removeMessages(3);
                        loadHandler.sendEmptyMessage(3);
                    }
                } else{
                    showLoading();
                }
                break;
            }
        }
    }

    /**
     * Style for a singer not yet followed.
     */
    final void setFollowState()
    {
        followButton.setBackgroundResource(R.drawable.common_subscribe_selector);
        followButton.setText(R.string.singer_follow);
        followButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Style for a followed singer.
     */
    final void setFollowedState()
    {
        followButton.setBackgroundResource(R.drawable.common_unsubscribe_selector);
        followButton.setText(R.string.singer_not_follow);
        followButton.setTextColor(getResources().getColor(R.color.singer_subscribe_text_color));
    }

    /**
     * Re-sends the load request for the current tab. The search-mode tab value 0x80000000 matches
     * no case, so nothing is sent.
     */
    final void reloadCurrentTab()
    {
        switch(currentTab)
        {
        case R.id.singer_album:
            loadHandler.removeMessages(2);
            loadHandler.sendEmptyMessage(2);
            break;
        case R.id.singer_song:
            loadHandler.removeMessages(1);
            loadHandler.sendEmptyMessage(1);
            break;
        case R.id.singer_mv:
            loadHandler.removeMessages(3);
            loadHandler.sendEmptyMessage(3);
            break;
        default:
            break;
        }
    }

    /**
     * Unlike showLoading, this makes the lists GONE and hides the whole scrollLayout, leaving only
     * the no-result text.
     */
    final void showNoResult()
    {
        noResultText.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(8);
        refreshBar.setVisibility(8);
        headerBar.setVisibility(8);
        songList.setVisibility(8);
        mvList.setVisibility(8);
        albumList.setVisibility(8);
        scrollLayout.setVisibility(8);
    }

    @Override
    public void onIndexChanged(int index)
    {
    }

    /**
     * Enters song edit mode over the song list when songs are loaded; otherwise it only shows a
     * message. The playlist name is taken from singerInfo.
     */
    protected void setViewCreated(boolean created)
    {
        if(songAdapter != null && songAdapter.getCount() > 0)
        {
            headerBar.setVisibility(8);
            editModeHeaderBg.setVisibility(0);
            getEditModeDelegate().setSelectedIndex(4);
            getEditModeDelegate().setPlaylistName(singerInfo.name);
            getEditModeDelegate().setPageCount(1);
            getEditModeDelegate().enterEditMode(songAdapter, getListDelegate().getListView());
        } else{
            showMessageById(R.string.to_editmode_song_is_empty);
        }
    }

    /**
     * A null imageUrl gives an empty URL, and then nothing changes. Otherwise the file is cached
     * under PULL_SINGER_DIR plus the URL's file name. A bitmap returned at once is shown; a null
     * result shows the default drawable, and the callback object receives this fragment.
     */
    final void loadHeadImage()
    {
        String headUrl = "";
        if(singerInfo.imageUrl == null)
            headUrl = "";
        else
            headUrl = CommonUtils.buildImageUrl(getBaseActivity(), singerInfo.imageUrl, 1, true);
        if(!TextUtils.isEmpty(headUrl))
        {
            String etag = StringUtil.extractFileNameFromUrl(headUrl);
            imagePath = (new StringBuilder(String.valueOf(DirectoryPaths.PULL_SINGER_DIR))).append(etag).toString();
            Bitmap bitmap = imageLoader.load(headUrl, imagePath, new SingerCoverLoadCallback(this));
            if(bitmap != null)
            {
                imageLoaded = true;
                headImage.setImageBitmap(bitmap);
            } else{
                headImage.setImageResource(R.drawable.singer_default_larger);
            }
        }
    }

    /**
     * Recolours only the current tab's text and indicator with the skin's fallback colour. The
     * album and MV cases also leave edit mode, as selectTab does.
     */
    @Override
    protected void onSkinRefresh()
    {
        super.onSkinRefresh();
        int skinColor = SkinUtils.getFallbackColor(getBaseActivity());
        switch(currentTab)
        {
        case R.id.singer_album:
            getEditModeDelegate().exitEditMode();
            albumTabText.setTextColor(skinColor);
            albumTab.findViewById(R.id.tab_title_selected).setBackgroundColor(skinColor);
            albumTab.findViewById(R.id.tab_title_selected).setVisibility(0);
            break;
        case R.id.singer_song:
            songTabText.setTextColor(skinColor);
            songTab.findViewById(R.id.tab_title_selected).setBackgroundColor(skinColor);
            songTab.findViewById(R.id.tab_title_selected).setVisibility(0);
            break;
        case R.id.singer_mv:
            getEditModeDelegate().exitEditMode();
            mvTabText.setTextColor(skinColor);
            mvTab.findViewById(R.id.tab_title_selected).setBackgroundColor(skinColor);
            mvTab.findViewById(R.id.tab_title_selected).setVisibility(0);
            break;
        default:
            break;
        }
    }
}
