/*
 * Shows new-release songs under three tabs, with ids 1, 2 and 3; each tab has a horizontal strip
 * of albums above its song list. Per-tab data survives switches: albums are kept in albumsByTab,
 * songs in songListsByTab and the last loaded page in one int per tab. Switching tabs posts an
 * album load to requestHandler, then either redisplays cached songs or clears the list and calls
 * the inherited refreshIfChanged. createAdapter is the song-load step, run under lock3 for the
 * current tab. Header-state methods, called from the inherited hooks, set which of the loading
 * bar, refresh bar, empty view and list is visible.
 */
package com.zaltatro.android.netmusic.bills.newsongpublish;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.widget.HorizontialListView;
import com.zaltatro.android.netmusic.bills.AbsNetSongListFragment;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新歌首发
 */
public class NewSongPublishFragment extends AbsNetSongListFragment {
    private final int chineseTab = 1;
    private final int euAndAmTab = 2;
    private final int jpnAndKrTab = 3;
    /**
     * Also set by scheduleTabLoad; createAdapter, initCallbacks and createHeaderBar all read it.
     */
    private int currentTab = chineseTab;
    AlbumListAdapter albumAdapter = null;
    /**
     * Keyed by the tab id as an Integer; a tab holds null when its album request returned nothing.
     */
    private HashMap albumsByTab = new HashMap(0);
    /**
     * Keyed by the tab id; each value holds every page of songs loaded so far for that tab.
     */
    private HashMap songListsByTab = new HashMap(0);

    private HorizontialListView albumList = null;
    private RefreshHandler loadHandler2 = null;

    private LinearLayout loadingBar;
    private LinearLayout refreshBar;
    private LinearLayout emptyView;
    private Button refreshButton;

    private LinearLayout navLayout;
    private RelativeLayout chineseNav;
    private RelativeLayout euAndAmNav;
    private RelativeLayout jpnAndKrNav;
    private TextView chineseText;
    private TextView euAndAmText;
    private TextView jpnAndKrText;
    private ImageView chineseSelector;
    private ImageView euAndAmSelector;
    private ImageView jpnAndKrSelector;

    /**
     * Last page number loaded for each tab; switchTab restores it through setState when the tab is
     * shown again.
     */
    private int chinesePage = 0;
    private int euAndAmPage = 0;
    private int jpnAndKrPage = 0;

    private DelayedLoadHandler requestHandler;

    public NewSongPublishFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_song_publish_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        refreshBar = (LinearLayout) view.findViewById(R.id.refresh_bar);
        refreshButton = (Button) refreshBar.findViewById(R.id.btn_refresh);
        emptyView = (LinearLayout) view.findViewById(R.id.common_empty);
        navLayout = (LinearLayout) view.findViewById(R.id.new_song_nav_layout);
        chineseNav = (RelativeLayout) view.findViewById(R.id.new_song_nav_chinese);
        euAndAmNav = (RelativeLayout) view.findViewById(R.id.new_song_nav_euandam);
        jpnAndKrNav = (RelativeLayout) view.findViewById(R.id.new_song_nav_jpnandkr);
        chineseText = (TextView) view.findViewById(R.id.new_song_nav_chinese_text);
        euAndAmText = (TextView) view.findViewById(R.id.new_song_nav_euandam_text);
        jpnAndKrText = (TextView) view.findViewById(R.id.new_song_nav_jpnandkr_text);
        chineseSelector = (ImageView) view.findViewById(R.id.new_song_nav_chinese_selector);
        euAndAmSelector = (ImageView) view.findViewById(R.id.new_song_nav_euandam_selector);
        jpnAndKrSelector = (ImageView) view.findViewById(R.id.new_song_nav_jpnandkr_selector);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both handlers exist before scheduleTabLoad below posts to requestHandler.
        loadHandler2 = new RefreshHandler(this);
        requestHandler = new DelayedLoadHandler(getHandlerLooper(), this);
        albumAdapter = new AlbumListAdapter(
                getBaseActivity());

        // One listener serves the refresh button and all three tab headers.
        refreshButton.setOnClickListener(tabClickListener);

        chineseNav.setOnClickListener(tabClickListener);
        euAndAmNav.setOnClickListener(tabClickListener);
        jpnAndKrNav.setOnClickListener(tabClickListener);

        hideEditBars();
        scheduleTabLoad(chineseTab);
        // 初始化页头
        initReceiver();
        // albumList is assigned only when createHeaderView runs, so these calls rely on that
        // having happened by this point. addView2 here is paired with removeView in onDestroyView.
        albumList.setOnItemClickListener(itemClickListener);
        updateTabColors(chineseTab);
        updateSelectorColors(chineseTab);
        addView2(albumList);
        showHeaderBgOnly();
        refreshIfChanged();
    }

    private void initReceiver() {
        listId = getResources().getString(R.string.new_song_publish_title);
        initPageDelegate();
        setupDelegates();
        getTitleDelegate().setTitle((CharSequence) listId);
    }

    final void switchTab(int tabId) {
        if (getEditModeDelegate().isEditMode()) {
            getEditModeDelegate().exitEditMode();
        }
        // Set first because createAdapter, reached through refreshIfChanged below, loads for
        // currentTab.
        currentTab = tabId;

        updateTabColors(currentTab);
        scheduleTabLoad(currentTab);

        ArrayList currentData = null;
        switch (currentTab) {
            case chineseTab:
                // setState gets the page that setPageForTab last recorded for this tab, or 0 for a
                // tab never loaded.
                setState(chinesePage);
                currentData = (ArrayList) songListsByTab.get(chineseTab);
                break;
            case euAndAmTab:
                setState(euAndAmPage);
                currentData = (ArrayList) songListsByTab.get(euAndAmTab);
                break;
            case jpnAndKrTab:
                setState(jpnAndKrPage);
                currentData = (ArrayList) songListsByTab.get(jpnAndKrTab);
                break;
        }
        // A tab with no cached songs starts a fresh load; a tab with songs is redrawn from the
        // cache without a request.
        if(null == currentData || currentData.size() < 1){
            clearAdapterData();
            showHeaderBgOnly();
            refreshIfChanged();
        }else{
            updateSongs(currentData);
        }
        // The new tab's list starts at its first row.
        getListDelegate().getListView().setSelection(0);
    }

    @Override
    protected BillSongsResult createAdapter(int types) {
        // lock3 keeps two loads from updating the per-tab maps and pages at the same time.
        synchronized (lock3) {
            NewSongLoader newSongLoader = new NewSongLoader(
                    new StringBuilder().append(getArguments().getString("key_identifier"))
                            .append("/").append("新歌首发").toString());
            // Asks for 20 songs of the current tab. Below, types is recorded as the page number
            // and result.getPage() is used as the tab id.
            BillSongsResult result = newSongLoader.loadAlbums(currentTab, types, 20);
            if (result == null || result.getRecordCount() <= 0) {
                result = null;
            } else {
                setPageForTab(result.getPage(),types);
                LogUtil.logInfo("请类型：" + result.getPage() + "  页数：" + types);
                // The first page stores the result's own list, so later pages are appended into
                // that same list object.
                if (songListsByTab.get(result.getPage()) == null) {
                    songListsByTab.put(result.getPage(),
                            result.getSongs());
                } else {
                    ((ArrayList) songListsByTab.get(result.getPage()))
                            .addAll(result.getSongs());
                }
                // 然后加载完数据，检查不是当前 tab 的话 result.setValid(false)
                if (result.getPage() != currentTab) {
                    // currentTab can change while the request runs, because switchTab does not
                    // take lock3. For example, a load started on tab 1 that finishes after a
                    // switch to tab 2 is still cached under tab 1, but is marked invalid.
                    result.setValid(false);
                }
            }

            return result;
        }
    }

    private void scheduleTabLoad(int tabId) {
        currentTab = tabId;
        // Removing any pending message first means quick repeated switches leave only one album
        // load queued.
        requestHandler.removeMessages(1);
        requestHandler.sendEmptyMessage(1);
    }

    /**
     * If albums are cached for the tab, they are shown at once by posting message 1 to
     * loadHandler2. Otherwise the first 15 albums of type currentTab are requested here, on the
     * calling thread, and shown only if any came back.
     */
    final void initCallbacks() {
        // Copied once so the cache check and the store below use the same tab even if currentTab
        // changes in the meantime.
        int currentType = currentTab;
        if(albumsByTab.get(currentType) != null && ((ArrayList)albumsByTab.get(currentType)).size() > 0){
            LogUtil.logInfo("DEVLOG，已经有专辑数据，直接刷新");
            loadHandler2.removeMessages(1);
            loadHandler2.sendEmptyMessage(1);
        }else{
            LogUtil.logInfo("DEVLOG，请求专辑");
            NewAlbumLoader loader = new NewAlbumLoader();
            // A null result is stored as well, so the next call for this tab requests again.
            albumsByTab.put(currentType, loader.requestAlbums(currentType, 1, 15));
            if(albumsByTab.get(currentType)!= null && ((ArrayList)albumsByTab.get(currentType)).size() > 0){
                loadHandler2.removeMessages(1);
                loadHandler2.sendEmptyMessage(1);
            }
        }
    }

    final void createHeaderBar() {
        int currentType = currentTab;
        if (albumAdapter != null) {
            // The adapter is cleared, refilled and set on albumList again so the strip shows the
            // current tab's albums.
            albumAdapter.clearItems();
            albumAdapter.setItems((List)albumsByTab.get(currentType));
            albumList.setAdapter(albumAdapter);
        }
    }

    private View showEditModeHeader() {
        LayoutInflater inflater = (LayoutInflater) getBaseActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View head_view = inflater.inflate(R.layout.new_song_publish_head_view, null);
        // The only place albumList is assigned.
        albumList = (HorizontialListView) head_view.findViewById(R.id.album_list);
        return head_view;
    }

    /**
     * Loading state: only the small loading bar shows, and the list is hidden.
     */
    final void showHeaderBgOnly() {
        loadingBar.setVisibility(View.VISIBLE);
        refreshBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        View loadingView = getListDelegate().getListView();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * State after songs change: the refresh bar shows, and the list is hidden.
     */
    private void hideAllHeaders() {
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.VISIBLE);
        View loadingView = getListDelegate().getListView();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Loader state: the list shows and all bars are hidden.
     */
    private void createLoadingView() {
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        View loadingView = getListDelegate().getListView();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state: the empty view shows, and the list stays visible with it.
     */
    private void removeLoadingView() {
        loadingBar.setVisibility(View.GONE);
        refreshBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        View loadingView = getListDelegate().getListView();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean playSongsFrom(KGSong[] songArray, int currentPos) {
        return false;
    }

    @Override
    protected boolean countHighestMusic(KGSong[] songArray) {
        return false;
    }

    @Override
    protected boolean hasHeaderView() {
        return true;
    }

    @Override
    protected View createHeaderView() {
        return showEditModeHeader();
    }

    @Override
    protected void onSongsChanged() {
        hideAllHeaders();
    }

    @Override
    protected void onCreateLoader() {
        createLoadingView();
    }

    @Override
    protected void onDataEmpty() {
        removeLoadingView();
    }

    @Override
    public void onDestroyView() {
        // Undoes the addView2 from onActivityCreated before the base class tears down the view.
        removeView(albumList);
        super.onDestroyView();
    }

    /**
     * The chosen tab gets the skin's fallback colour and a visible selector; the others get white
     * text and an invisible selector. An unknown id changes nothing.
     */
    private void updateTabColors(int tabId) {
        switch (tabId) {
            case chineseTab:
                chineseText.setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                euAndAmText.setTextColor(Color.WHITE);
                jpnAndKrText.setTextColor(Color.WHITE);
                chineseSelector.setVisibility(View.VISIBLE);
                euAndAmSelector.setVisibility(View.INVISIBLE);
                jpnAndKrSelector.setVisibility(View.INVISIBLE);
                break;
            case euAndAmTab:
                chineseText.setTextColor(Color.WHITE);
                euAndAmText.setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                jpnAndKrText.setTextColor(Color.WHITE);
                chineseSelector.setVisibility(View.INVISIBLE);
                euAndAmSelector.setVisibility(View.VISIBLE);
                jpnAndKrSelector.setVisibility(View.INVISIBLE);
                break;
            case jpnAndKrTab:
                chineseText.setTextColor(Color.WHITE);
                euAndAmText.setTextColor(Color.WHITE);
                jpnAndKrText.setTextColor(SkinUtils.getFallbackColor(getBaseActivity()));
                chineseSelector.setVisibility(View.INVISIBLE);
                euAndAmSelector.setVisibility(View.INVISIBLE);
                jpnAndKrSelector.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Paints all three selector bars; updateTabColors decides which one is visible.
     */
    private void updateSelectorColors(int tabId) {
        chineseSelector.setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
        euAndAmSelector.setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
        jpnAndKrSelector.setBackgroundColor(SkinUtils.getFallbackColor(getBaseActivity()));
    }

    /**
     * Ids other than the three tabs are ignored.
     */
    private void setPageForTab(int tabId, int page) {
        switch (tabId) {
            case chineseTab:
                chinesePage = page;
                break;
            case euAndAmTab:
                euAndAmPage = page;
                break;
            case jpnAndKrTab:
                jpnAndKrPage = page;
                break;
        }
    }

    /**
     * Field initialisers run at construction wherever they are placed, so lock3 and both listeners
     * already exist when onActivityCreated uses them.
     */
    private final Object lock3 = new Object();
    private View.OnClickListener tabClickListener = new NewSongNavClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        // Reapplies both tab colourings, since their colours are read from the skin.
        updateSelectorColors(currentTab);
        updateTabColors(currentTab);
    }

}
