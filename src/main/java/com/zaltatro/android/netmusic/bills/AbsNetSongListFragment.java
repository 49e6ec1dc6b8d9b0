/*
 * Base for fragments that show a network song list. It wires list delegates, a loading footer, an
 * optional custom header, a header bar with play-all, favorite-all and edit rows, and a floating
 * copy of those rows on the fragment's root view. onViewCreated binds the floating rows.
 * onActivityCreated then builds delegates, handlers, adapter, receiver, and header and list, in
 * that order. applySkinColors touches views from both places, so that order is required.
 * Subclasses supply data loading, playback, the custom header and empty or changed reactions.
 * onDestroyView clears queued handler messages and unregisters the receiver.
 */
package com.zaltatro.android.netmusic.bills;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.RightMenuBuilder;
import com.zaltatro.android.netmusic.bills.adapter.SongListAdapter;
import com.zaltatro.android.share.ShareProgressDialog;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.cloud.sync.PlaylistManager;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.LibraryStatTask;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 网络歌曲列表的数据加载Fragment
 */
public abstract class AbsNetSongListFragment extends DelegateFragment {
    /**
     * Reset to 0 in initReceiver each time the activity is created.
     */
    protected int state = 0;

    protected String listId;
    protected String listName;

    /**
     * The default of 20 is replaced by the server-configured page size in initReceiver.
     */
    protected int pageSize = 20;// 一次加载多少

    protected SongListAdapter adapter = null;

    protected View extraView = null;
    View loadingView = null;

    ShareProgressDialog shareHelper = null;
    boolean isLoading = false;

    // 编辑模式
    boolean isEditable = false;

    KGSong[] songs;

    int selectedPosition = -1;

    /**
     * Count seen at the last load, compared in refreshIfChanged. The initial -1 differs from any
     * adapter count, so the first check always reloads.
     */
    int lastCount = -1;

    private boolean showCheckbox = false;

    boolean hideHeader = false;

    Activity activity3 = null;

    View commonHeaderBar;// 木有编辑状态的是头部
    View editModeBar;// 编辑状态下的头部

    TextView headerCountText;
    CheckBox headerCheckBox;// 头部全选CHeckbox

    int selection = 0;
    private PageLoadHandler loadHandler = null;
    /**
     * Created at field initialisation, unlike loadHandler and refreshHandler, which exist only
     * after onActivityCreated.
     */
    Handler uiHandler = new SongListHandler(this);
    PlayMessageHandler refreshHandler;

    private BroadcastReceiver listChangeReceiver = new ListChangeReceiver(this);

    private View favoriteHeaderRow, randomPlayHeaderRow, editModeHeaderRow;

    private LinearLayout editModeCheckboxLayout;

    private View headerBg, editModeBg;
    private View randomPlayRow, editModeRow, favoriteRow;

    private ImageView editModeHeaderIcon, randomPlayHeaderIcon;

    private ImageView randomPlayIcon, editModeIcon, favoriteIcon;

    private TextView randomPlayHeaderText, randomPlayText, favoriteText;

    /**
     * Field initialisers run before any lifecycle method, so this listener is non-null when the
     * header rows, floating rows and checkbox layout all register it.
     */
    View.OnClickListener headerClickListener = new NetSongListClickListener(this);

    private final int REQUEST_TYPE_REFRESH = 1;
    private final int REQUEST_TYPE_MORE = 2;

    /**
     * Enters edit mode only with a non-empty adapter. It swaps the header bars and starts the
     * edit mode delegate with type 4 and source 1. An empty list shows a message instead.
     */
    protected void setViewCreated(boolean viewCreated) {

        SongListAdapter songAdapter = getAdapter2();
        if (songAdapter != null && songAdapter.getCount() > 0) {
            commonHeaderBar.setVisibility(View.GONE);
            editModeBar.setVisibility(View.VISIBLE);
            // With hideHeader set, the floating background also switches to the edit-mode one.
            if (hideHeader) {
                showEditModeHeader();
            }
            getEditModeDelegate().setSelectedIndex(4);
            getEditModeDelegate().setPlaylistName(listId);
            getEditModeDelegate().setPageCount(1);
            getEditModeDelegate().enterEditMode(songAdapter,
                    getListDelegate().getListView());
        } else {
            showMessageById(R.string.to_editmode_song_is_empty);
        }
    }

    protected void addAllToFavorite() {
        SongListAdapter songAdapter = getAdapter2();
        if (songAdapter != null && songAdapter.getCount() > 0) {
            final KGSong[] songs = songAdapter.getSongs();

            // The adapter's song array is copied into a new list and added to the playlist named
            // by listId, with the given success message.
            PlaylistManager.getInstance().addSongsToPlaylistByName(getBaseActivity(), new ArrayList(Arrays.asList(songs)), listId, "已成功收藏至我的歌单");
        } else {
            showMessageById(R.string.all_favorite_song_is_empty);
        }
    }

    /**
     * Builds a play record with type 8, source 22 and the caller's function id, then hands it to
     * StatisticsHelper as a library stat task.
     */
    protected void sendStatistics(int funcId) {
        PlayRecordInfo info = new PlayRecordInfo();
        info.setType(8);
        info.setFunctionId(funcId);
        info.setSource(22);
        StatisticsHelper.start(new LibraryStatTask(getAppContext(), info));
    }

    abstract protected boolean countHighestMusic(KGSong[] songs);

    protected abstract boolean playSongsFrom(KGSong[] songs, int pos);

    /**
     * 请求列表数据
     */
    protected abstract BillSongsResult createAdapter(int requestType);

    protected abstract boolean hasHeaderView();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindFloatingBars(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCallbacks();
        // activity3 must be set before initHeaderAndList, which inflates views and builds the
        // share dialog from it.
        activity3 = getBaseActivity();
        // Both handlers are created only here, so onDestroyView and refreshIfChanged depend on
        // onActivityCreated having run.
        loadHandler = new PageLoadHandler(this, getHandlerLooper());
        refreshHandler = new PlayMessageHandler(this, getHandlerLooper());
        // showCheckbox is read only at this point. Calling enableEditMode afterwards does not
        // change an adapter already built.
        adapter = new SongListAdapter(this, showCheckbox, null,
                getListDelegate().getMenuCallback(), null,
                RightMenuBuilder.buildDownloadMenu(this));
        adapter.hideDownloadStatus();

        initReceiver();
        initHeaderAndList(getView());
    }

    protected void onPrepareList() {
    }

    private void initReceiver() {
        IntentFilter iFilter = new IntentFilter();
        // All four actions are handled by ListChangeReceiver.
        iFilter.addAction("com.zaltatro.android.music.listchanged");
        iFilter.addAction("com.zaltatro.android.music.changeto_stopstate");
        iFilter.addAction("com.zaltatro.android.net_music_list_edit_mode_action");
        iFilter.addAction("com.zaltatro.android.action.local_audio_change");
        registerReceiverWithFilter(listChangeReceiver, iFilter);

        state = 0;
        pageSize = ServerConfig.getInstance().getNetSongPageSize();

    }

    @Override
    public void onDestroyView() {
        // Removing every pending callback and message keeps queued loads and play messages from
        // running after the view is gone.
        loadHandler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);

        unregisterReceiverSafely(listChangeReceiver);
        super.onDestroyView();
    }

    private void initHeaderAndList(View view) {
        // The footer is added first. The custom header, when present and non-null, is added before
        // the header bar, so the header bar is always the last header row.
        loadingView = createLoadingView();
        getListDelegate().addFooterView(loadingView);
        if (hasHeaderView()) {
            View header = createHeaderView();
            if (header != null) {
                getListDelegate().getListView().addHeaderView(header, null, false);
            }
        }
        getListDelegate().getListView().addHeaderView(createHeaderBar(), null, false);
        getListDelegate().getListView().setHeaderDividersEnabled(false);
        getListDelegate().getListView().setDivider(null);
        getListDelegate().getListView().setOnScrollListener(new NetSongListScrollListener(this));

        applySkinColors();
        // When the activity is embedded in a parent activity, the share dialog is attached to the
        // parent instead.
        if (activity3.getParent() != null) {
            shareHelper = new ShareProgressDialog(
                    activity3.getParent());
        } else {
            shareHelper = new ShareProgressDialog(activity3);
        }
    }

    private void initCallbacks() {
        initPageDelegate();
        initListDelegate(new NetSongListItemDelegate(this));
        bindListDelegate(new ListUiDelegate(this));
        setupDelegates();
    }

    protected abstract void onCreateLoader();

    @Override
    public void onResume() {
        PlaybackManager.setCurrentIndex(29);
        super.onResume();
    }

    /**
     * The bar is inflated without a parent and starts in normal mode, with the edit bar hidden.
     */
    private View createHeaderBar() {
        View rownView = ((LayoutInflater) activity3
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.common_net_song_list_header_bar, null);
        commonHeaderBar = bindRandomPlayHeader(rownView);
        editModeBar = bindEditModeHeader(rownView);

        commonHeaderBar.setVisibility(View.VISIBLE);
        editModeBar.setVisibility(View.GONE);
        return rownView;
    }

    private View bindRandomPlayHeader(View itemView) {
        randomPlayHeaderRow = itemView.findViewById(R.id.list_common_bar_header_randomplay_header_view);
        randomPlayHeaderIcon = (ImageView) itemView.findViewById(R.id.ic_list_common_bar_header_randomplay_header_view);
        randomPlayHeaderIcon.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
        editModeHeaderRow = itemView.findViewById(R.id.list_common_bar_header_editmode_header_view);
        favoriteHeaderRow = itemView.findViewById(R.id.common_floater_view_bar_all_favorite_header_view);

        editModeHeaderIcon = (ImageView) itemView
                .findViewById(R.id.ic_list_common_bar_header_editmode_header_view);
        randomPlayHeaderText = (TextView) itemView.findViewById(R.id.tv_list_common_bar_header_randomplay_header_view);
        randomPlayHeaderText.setText(getBaseActivity().getString(R.string.playmode_repeat_all_play));


        randomPlayHeaderRow.setOnClickListener(headerClickListener);
        favoriteHeaderRow.setOnClickListener(headerClickListener);
        editModeHeaderRow.setOnClickListener(headerClickListener);

        // Returns the container of the normal rows so it can be swapped with the edit bar.
        return itemView.findViewById(R.id.common_list_header_bar_header_view);
    }

    private View bindEditModeHeader(View itemView) {
        headerCountText = (TextView) itemView
                .findViewById(R.id.common_title_count_text_header_view);
        itemView.findViewById(R.id.list_common_bar_header_cancel_header_view).setOnClickListener(
                new ActionClickListener(this));
        headerCheckBox = (CheckBox) itemView.findViewById(R.id.bar_checkbox_header_view);
        editModeCheckboxLayout = (LinearLayout) itemView
                .findViewById(R.id.common_editmode_bar_checkbox_layout_header_view);
        editModeCheckboxLayout.setOnClickListener(headerClickListener);
        return itemView.findViewById(R.id.common_list_editmode_bar_header_view);
    }


    /**
     * These rows live on the fragment root rather than in the list, and share headerClickListener
     * with the header bar copies.
     */
    private void bindFloatingBars(View view) {
        editModeBg = view.findViewById(R.id.common_bar_edit_mode_header_bg);
        headerBg = view.findViewById(R.id.common_bar_header_bg);
        randomPlayRow = view.findViewById(R.id.list_common_bar_header_randomplay);
        randomPlayIcon = (ImageView) view.findViewById(R.id.ic_list_common_bar_header_randomplay);
        randomPlayIcon.setBackgroundResource(R.drawable.skin_image_ic_list_common_bar_header_allplay);
        randomPlayText = (TextView) view.findViewById(R.id.tv_list_common_bar_header_randomplay);
        randomPlayText.setText(getBaseActivity().getString(R.string.playmode_repeat_all_play));
        editModeRow = view.findViewById(R.id.list_common_bar_header_editmode);
        editModeIcon = (ImageView) view
                .findViewById(R.id.ic_list_common_bar_header_editmode);
        favoriteRow = view.findViewById(R.id.common_floater_view_bar_all_favorite);
        favoriteIcon = (ImageView) view
                .findViewById(R.id.common_floater_view_bar_all_favorite_imagebutton);
        favoriteText = (TextView) view
                .findViewById(R.id.common_floater_view_bar_all_favorite_text);

        randomPlayRow.setOnClickListener(headerClickListener);
        favoriteRow.setOnClickListener(headerClickListener);
        editModeRow.setOnClickListener(headerClickListener);
    }

    /**
     * The two floating backgrounds are kept exclusive here and in showHeaderBgOnly. hideAllHeaders
     * hides both.
     */
    private void showEditModeHeader() {
        editModeBg.setVisibility(View.VISIBLE);
        headerBg.setVisibility(View.GONE);
    }

    void showHeaderBgOnly() {
        headerBg.setVisibility(View.VISIBLE);
        editModeBg.setVisibility(View.GONE);
    }

    void hideAllHeaders() {
        editModeBg.setVisibility(View.GONE);
        headerBg.setVisibility(View.GONE);
    }


    private View createLoadingView() {
        return ((LayoutInflater) activity3
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.loading_layout2, null);
    }

    //去掉腿部
    void removeLoadingView() {
        LogUtil.logInfo("LDMSS去除了腿部");
        // isLoading is cleared even when the footer cannot be removed because the list or its
        // adapter is not set yet.
        isLoading = false;

        if (getListDelegate().getListView() != null
                && getListDelegate().getListView().getAdapter() != null) {
            if (loadingView != null) {
                getListDelegate()
                        .removeFooterView(loadingView);
            }
        }
    }

    private SongListAdapter getAdapter2() {
        return this.adapter;
    }


    protected void hideEditBars() {
        favoriteRow.setVisibility(View.GONE);
        favoriteHeaderRow.setVisibility(View.GONE);
    }

    /**
     * Example: lastCount 20 with adapter count 0 drops any pending message 0 and sends one, so at
     * most one reload is queued. The adapter must already exist.
     */
    public void refreshIfChanged() {
        // 列表状态没改变，不reload
        if (lastCount != adapter.getCount()) {
            loadHandler.removeMessages(0);// 停掉加载
            loadHandler.sendEmptyMessage(0);
        }
    }


    public void refreshAdapter() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        // Skins are reapplied only after the header bar has been built, because applySkinColors
        // dereferences its views.
        if (commonHeaderBar != null
                && editModeBar != null) {
            applySkinColors();

        }
    }

    private void applySkinColors() {
        randomPlayHeaderText.setTextColor(SkinManager.getMaxTextColor());
        editModeHeaderIcon.setBackgroundResource(SkinManager.getEditModeIcon());
        randomPlayHeaderIcon.setBackgroundResource(SkinManager.getAllPlayIcon());

        randomPlayText.setTextColor(SkinManager.getMaxTextColor());
        favoriteText.setTextColor(SkinManager.getMaxTextColor());

        editModeIcon.setBackgroundResource(SkinManager.getEditModeIcon());
        randomPlayIcon.setBackgroundResource(SkinManager.getAllPlayIcon());
        favoriteIcon.setBackgroundResource(SkinManager.getAllFavoriteIcon());
        // Notifies the adapter so its rows redraw with the new colours.
        refreshAdapter((BaseAdapter) adapter);
    }

    @Override
    public void refreshAdapter(BaseAdapter adp) {
        if (adp != null)
            adp.notifyDataSetChanged();
    }


    // 判断第一个位置能否选中处理菜单
    protected boolean canSelectPosition(int selectedPosition) {

        if (adapter != null) {
            KGSong song = (KGSong) adapter.getItem(selectedPosition
                    - getListDelegate().getListView().getHeaderViewsCount());
            // A song whose favorite flag is set is never selectable.
            if (song != null && song.getFavorite()) {
                return false;
            }
        }

        // With a custom header, position 0 (the custom header itself) is rejected. Every other
        // case returns true.
        if (hasHeaderView()) {
            if (selectedPosition == 0) {
                return false;
            } else if (selectedPosition == 1) {
                return true;
            }
        } else if (selectedPosition == 0) {
            return true;
        }
        return true;
    }

    protected void enableEditMode() {

        showCheckbox = true;
    }

    protected void clearAdapterData() {

        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /**
     * Requires a non-null adapter. It clears the highlighted row and then redraws the list.
     */
    protected void refreshAfterEdit() {
        adapter.clearHighlight();
        refreshAdapter((BaseAdapter) adapter);
    }


    protected void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * Does nothing before the adapter exists. Otherwise it clears the old items and marks filtered
     * songs through MediaScanner. It then sets the new items and invalidates so the list rebinds
     * from scratch.
     */
    protected void updateSongs(ArrayList<KGSong> mSongs) {
        if (adapter != null) {
            clearAdapterData();

            MediaScanner.markFilteredSongs(mSongs);
            adapter.setItems(mSongs);
            adapter.notifyDataSetInvalidated();
        }
    }

    protected abstract View createHeaderView();

    protected abstract void onSongsChanged();

    protected abstract void onDataEmpty();

}
