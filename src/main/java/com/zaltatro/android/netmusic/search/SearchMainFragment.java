/*
 * Hosts the search screen: a recommendation list with a hot-word header, a search box with history
 * and hints, and five result tabs. Three panels take turns: the loading bar, the recommendation
 * list and the search result view, and each show method hides the other two. Setup runs in
 * onViewCreated (views, tabs, listeners) and then onActivityCreated (data handler, receivers,
 * initial data). Helper classes in this package call back into the package-private fields and
 * methods here. doSearch starts a search by resetting tab state and posting message 4 to
 * messageHandler.
 */
package com.zaltatro.android.netmusic.search;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.KGScrollRelateLayout;
import com.zaltatro.android.common.widget.UnpressableRelativeLayout;
import com.zaltatro.android.netmusic.search.adapter.ScrollBarAdapter;
import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.android.netmusic.search.adapter.SearchRecommendAdapter;
import com.zaltatro.android.netmusic.search.widget.ConstellationView;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.netmusic.SearchHistory;
import com.zaltatro.framework.netmusic.model.ItemInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.GameSearchTask;
import com.zaltatro.framework.statistics.data.model.StatEntry;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SearchMainFragment extends DelegateFragment {
    /**
     * Static, so it is shared by every instance. doSearch sets it for a non-empty key, while
     * initSearchViews and hideProgress clear it.
     */
    public static boolean isSearching = false;
    SearchHintAdapter hintAdapter;
    private LinearLayout loadingBar;
    private ListView recommendList;
    private RadioGroup subTabGroup;
    private SearchRecommendAdapter recommendAdapter;
    private SearchDataHandler loadHandler;
    private SearchKeywordHandler delayHandler;
    ImageButton searchButton;
    private View searchResultView;
    protected AutoCompleteTextView searchEdit;
    ConstellationView constellationView;
    protected KGScrollRelateLayout scrollLayout;
    protected View scrollBar;
    protected GridView scrollGrid;
    protected View scrollBarBg;
    ScrollBarAdapter scrollAdapter;
    ImageButton clearButton;
    View searchBarDivider;
    String lastKeyword;
    protected int tabIndex;
    protected String currentKeyword;
    /**
     * Items shown in the recommendation list. refreshResults pushes it to the adapter and
     * findResultItem searches it.
     */
    ArrayList resultList = new ArrayList();
    ArrayList historyList = new ArrayList();
    /**
     * Set to true by setKeyword just before it changes the text. This class never resets it.
     */
    boolean keywordSet = false;
    String[] hintWords = new String[0];
    /**
     * Cleared at the start of every doSearch, even one with an empty key.
     */
    HashMap resultCache = new HashMap();
    private LinearLayout historyFoot = null;
    private UnpressableRelativeLayout dividerItem = null;
    /**
     * Index into tabFragments of the tab whose results dispatchResume shows. It starts at 0, the
     * song tab.
     */
    protected int currentTab = 0;
    protected TextView progressInfo = null;
    protected boolean searchStarted = false;
    /**
     * Set when key 28 empties the search box.
     */
    protected boolean cleared = false;
    boolean hasSearchKey = false;
    private BroadcastReceiver receiver = new SearchReceiver(this);
    /**
     * True while the recommendation list is shown. showRecommend sets it, hideRecommend clears it,
     * and the back key reads it.
     */
    private boolean resultVisible = true;
    private View.OnClickListener clickListener = new SearchSuggestionClickListener(this);
    Handler resultHandler = new SearchResultHandler(this);
    /**
     * Order fixes the indices used elsewhere: 0 song, 1 MV, 2 album, 3 song recommend, 4 user.
     * doSearch casts index 0 to SearchSongFragmentTab, so that class must stay first.
     */
    protected BaseSearchTab[] tabFragments = {new SearchSongFragmentTab(this), new MvSearchTab(this), new SearchAlbumTab(this), new SearchSongRecommendTab(this), new UserSearchTab(this)};
    private View.OnClickListener searchClickListener = new SearchEnterClickListener(this);
    Handler messageHandler = new SearchMessageHandler(this);
    /**
     * False between dispatchPause and dispatchResume. showHints does nothing while it is false.
     */
    private boolean visible = true;
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new SearchTypeCheckedListener(this);
    private AdapterView.OnItemClickListener scrollItemListener = new SearchResultItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_main_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initHotWordHeader, which adds its header to the recommendList
        // that initViews looks up.
        initViews();
        initSearchViews(view);
        initHotWordHeader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before loadInitialData posts to it. It runs on the looper from
        // getHandlerLooper.
        this.loadHandler = new SearchDataHandler(this, getHandlerLooper());
        // Registered before handleXfArguments, which broadcasts the turn_search_result action this
        // receiver listens for.
        registerReceivers();
        String keyword = getArguments().getString("search_key");
        // A non-empty search_key argument fills the search box and marks hasSearchKey. A missing
        // or empty one leaves both untouched.
        if (!TextUtils.isEmpty(keyword)) {
            this.hasSearchKey = true;
            setKeyword(keyword);
        }
        // Shows the loading bar, then posts messages 1 and 2 to loadHandler in that order.
        loadInitialData();
        handleXfArguments();
        StatEntry entry = new StatEntry();
        entry.setCode(GameSearchTask.TYPE_NONE);
        StatisticsHelper.start(new GameSearchTask(getBaseActivity(), entry));
        BackgroundServiceManager.addStatistic(new ClickEvent(getBaseActivity(), StatisticsEvent.CLICK_ENTER_SEARCH.setPage(getArguments().getString("key_identifier"))));
    }

    @Override
    public void onDestroyView() {
        // The receiver goes first so no broadcast lands during teardown. Pending messageHandler
        // messages are then dropped, and every tab is told it is hidden, matching the onPageShown
        // calls in initSearchViews.
        unregisterReceiverSafely(this.receiver);
        hideLoadingView();
        this.messageHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < this.tabFragments.length; i++) {
            this.tabFragments[i].onPageHidden();
        }
        super.onDestroyView();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.turn_search_result");
        filter.addAction("getrequestFocus");
        registerReceiverWithFilter(this.receiver, filter);
    }

    private void initViews() {
        initTitleBar();
        getTitleDelegate().setTitle(R.string.navigation_search);
        this.loadingBar = (LinearLayout) findView(R.id.loading_bar);
        this.recommendList = (ListView) findView(R.id.recommand_list);
        // Reset to 0 again in onSkinRefresh.
        this.recommendList.setDividerHeight(0);
    }

    private void initHotWordHeader() {
        View header = getInflater().inflate(R.layout.search_hot_word_view, null);
        this.constellationView = (ConstellationView) header.findViewById(R.id.constellation_view);
        // nextInt(2) picks constellation type 0 or 1 each time the header is built.
        Random r = new Random();
        this.constellationView.setPointsCorlor(SkinUtils.getStrColor(getBaseActivity()));
        this.constellationView.setType(r.nextInt(2));
        this.constellationView.setClickListener(new SearchQueryListener(this));
        // The header and footer are added before setAdapter, which older Android ListView versions
        // require.
        this.recommendList.addHeaderView(header);
        this.recommendAdapter = new SearchRecommendAdapter(getBaseActivity(), this.clickListener);
        // Starts empty; refreshResults binds the list again when data arrives.
        this.recommendAdapter.setItems(this.resultList);
        addFooter(this.recommendList);
        this.recommendList.setAdapter(this.recommendAdapter);
    }

    private void loadInitialData() {
        showLoading();
        this.loadHandler.sendMessage(this.loadHandler.obtainMessage(1));
        this.loadHandler.sendMessage(this.loadHandler.obtainMessage(2));
    }

    final void refreshResults() {
        // Setting the items again picks up resultList even if the field now holds a different
        // list.
        this.recommendAdapter.setItems(this.resultList);
        this.recommendAdapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        initPageDelegate();
        getTitleDelegate().setBackVisible(false);
        initSongSourceDelegate();
        setupDelegates();
    }

    private void handleXfArguments() {
        Bundle args = getArguments();
        // A null argument bundle or a false isFromXF flag does nothing.
        if (args != null && args.getBoolean("isFromXF")) {
            String singer = args.getString("singer");
            String songName = args.getString("songName");
            int searchType = args.getInt("searchType", 1);
            String key = null;
            // For searchType 1, the default: singer "A" with song "B" gives "A - B", no singer
            // gives the song name, and no song name gives the singer. Any other type uses the
            // singer alone.
            if (searchType == 1) {
                if (!TextUtils.isEmpty(singer) && !TextUtils.isEmpty(songName)) {
                    singer = new StringBuilder(String.valueOf(singer)).append(" - ").append(songName).toString();
                    key = singer;
                } else if (TextUtils.isEmpty(singer)) {
                    singer = songName;
                    key = singer;
                } else {
                    key = singer;
                }
            } else {
                key = singer;
            }
            // An empty key, for example when both fields are missing, sends nothing.
            if (!TextUtils.isEmpty(key)) {
                // The key is broadcast rather than searched directly, so it goes through the
                // receiver registered for this action.
                Intent intent = new Intent("com.zaltatro.android.turn_search_result");
                intent.putExtra("key", key);
                sendBroadcastIntent(intent);
            }
        }
    }

    protected void showLoading() {
        // 0 is View.VISIBLE and 8 is View.GONE, here and in the other show and hide methods.
        this.loadingBar.setVisibility(0);
        hideSearchResult();
        hideRecommend();
    }

    protected void hideLoadingBar() {
        this.loadingBar.setVisibility(8);
    }

    protected void showRecommend() {
        this.resultVisible = true;
        this.recommendList.setVisibility(0);
        hideLoadingBar();
        hideSearchResult();
    }

    protected void hideRecommend() {
        this.resultVisible = false;
        this.recommendList.setVisibility(8);
    }

    protected void showSearchResult() {
        this.searchResultView.setVisibility(0);
        // hideRecommend clears resultVisible, so the back key then returns to the recommendation
        // list.
        hideRecommend();
        hideLoadingBar();
    }

    protected void hideSearchResult() {
        this.searchResultView.setVisibility(8);
    }

    @Override
    protected void onSkinRefresh() {
        super.onSkinRefresh();
        this.recommendList.setDividerHeight(0);
        this.recommendList.setDividerHeight(0);
        this.recommendAdapter.notifyDataSetChanged();
        // The history footer and divider get the skin's transparent layer drawable, keeping their
        // padding.
        setBackgroundKeepPadding(this.historyFoot, SkinUtils.getTransparentLayerDrawable(getBaseActivity()));
        setBackgroundKeepPadding(this.dividerItem, SkinUtils.getTransparentLayerDrawable(getBaseActivity()));
        // Calls onPrepare on every tab.
        refreshTabSkins();
        // The constellation points take the new skin color, as set when the header was built.
        this.constellationView.setPointsCorlor(SkinUtils.getStrColor(getBaseActivity()));
    }

    ItemInfo findResultItem(String name) {
        // Returns the first item whose name or alias equals name. An item's name or alias may be
        // null (the game list's title item has no name).
        if (name == null || this.resultList == null) {
            return null;
        }
        for (int i = 0; i < this.resultList.size(); i++) {
            // The second test compares against getUrl, so an item whose URL equals name is
            // returned too. Calling equals on name keeps null item values from throwing.
            if (name.equals(((ItemInfo) this.resultList.get(i)).getName()) || name.equals(((ItemInfo) this.resultList.get(i)).getUrl())) {
                return (ItemInfo) this.resultList.get(i);
            }
        }
        return null;
    }

    private void initSearchViews(View view) {
        this.searchResultView = findView(R.id.search_result_view);
        this.progressInfo = (TextView) view.findViewById(R.id.progress_info);
        this.historyFoot = (LinearLayout) view.findViewById(R.id.common_search_history_foot_bg);
        this.dividerItem = (UnpressableRelativeLayout) view.findViewById(R.id.common_divider_item_bg);
        this.subTabGroup = (RadioGroup) view.findViewById(R.id.search_result_sub_tab_radio_group);
        // Tab checks go to onSubTabSelected through this listener.
        this.subTabGroup.setOnCheckedChangeListener(this.tabCheckListener);
        refreshTabSkins();
        this.searchEdit = (AutoCompleteTextView) view.findViewById(R.id.search_edit);
        this.searchEdit.setDropDownBackgroundResource(R.drawable.search_edittext_drop_down_bg);
        this.searchEdit.setOnItemClickListener(new HistoryItemClickListener(this));
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEdit.setOnClickListener(new SearchDropdownClickListener(this));
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        this.searchButton = (ImageButton) view.findViewById(R.id.search_button);
        this.searchButton.setOnClickListener(this.searchClickListener);
        this.searchBarDivider = view.findViewById(R.id.search_bar_divider);
        this.clearButton = (ImageButton) view.findViewById(R.id.search_text_clear_button);
        this.clearButton.setOnClickListener(new SearchClearClickListener(this));
        // Uses the same getHandlerLooper looper as loadHandler, which onActivityCreated creates
        // later.
        this.delayHandler = new SearchKeywordHandler(this, getHandlerLooper());
        this.scrollLayout = (KGScrollRelateLayout) view.findViewById(R.id.search_result_scroll_bar);
        this.scrollBar = findView(R.id.layout_scroll_bar);
        this.scrollGrid = (GridView) view.findViewById(R.id.layout_scroll_bar_grid_view);
        this.scrollBarBg = view.findViewById(R.id.scroll_bar_bg_view);
        this.scrollGrid.setOnItemClickListener(this.scrollItemListener);
        this.scrollAdapter = new ScrollBarAdapter(getBaseActivity());
        this.scrollGrid.setAdapter(this.scrollAdapter);
        // Every tab builds its views and is marked shown, paired with onPageHidden in
        // onDestroyView.
        for (int i = 0; i < this.tabFragments.length; i++) {
            this.tabFragments[i].initViews();
            this.tabFragments[i].onPageShown();
        }
        // Resets the static flag, which may still be true from an earlier instance.
        isSearching = false;
        findView(R.id.search_parent_view).setOnTouchListener(new SearchTouchListener(this));
    }

    void setKeyword(String keyword) {
        // Set before setText, because the text watcher runs inside setText and can then see the
        // flag.
        this.keywordSet = true;
        this.searchEdit.setText(keyword);
    }

    final void doSearch() {
        // searchStarted and the cache reset happen even when the key turns out to be empty.
        this.searchStarted = true;
        this.resultCache.clear();
        String key = this.searchEdit.getText().toString().trim();
        // The key is trimmed, so "  " counts as empty. It shows a toast and returns before any tab
        // or handler is touched.
        if (!TextUtils.isEmpty(key)) {
            isSearching = true;
            this.currentKeyword = key;
            // The key is stored in history before loading is shown.
            SearchHistory.add(this.currentKeyword);
            hideLoadingView();
            // If the song tab has a network error footer, its menu is hidden before the loading
            // bar appears.
            if (((SearchSongFragmentTab) this.tabFragments[0]).createNetErrorFooter() != null) {
                ((SearchSongFragmentTab) this.tabFragments[0]).createNetErrorFooter().hideMenu();
            }
            showLoading();
        } else {
            showToastAtPosition(R.string.search_edit_toast, 16, 0, -40);
            return;
        }
        // Every tab has auto load enabled, BaseSearchTab's static sharedList is emptied, and then
        // the song tab's state is updated with both flags true.
        for (int i = 0; i < this.tabFragments.length; i++) {
            this.tabFragments[i].setAutoLoadEnabled(true);
        }
        BaseSearchTab.sharedList.clear();
        this.tabFragments[0].updateState(true, true);
        // Removing message 4 first leaves only one queued message 4 when searches start in quick
        // succession.
        this.messageHandler.removeMessages(4);
        this.messageHandler.sendEmptyMessage(4);
        BackgroundServiceManager.reportPerformance(3, false);
        BackgroundServiceManager.reportPerformance(4, false);
        BackgroundServiceManager.reportPerformance(2, false);
    }

    /**
     * Called by the song tab, on its search thread, when its search has ended: clears the
     * isSearching flag that doSearch set.
     */
    void hideProgress() {
        isSearching = false;
    }

    @Override
    public void dispatchResume() {
        super.dispatchResume();
        this.visible = true;
        // The grid is redrawn only when it has items.
        this.tabFragments[this.currentTab].showResults();
        if (this.scrollGrid != null && this.scrollGrid.getCount() > 0) {
            this.scrollGrid.invalidateViews();
        }
    }

    @Override
    public void dispatchPause() {
        this.visible = false;
        super.dispatchPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlaybackManager.setCurrentIndex(14);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 4 is KeyEvent.KEYCODE_BACK. With the recommendation list hidden, back shows it and
            // consumes the key; otherwise the superclass decides.
            case 4:
                if (!this.resultVisible) {
                    showRecommend();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            // 28 is KeyEvent.KEYCODE_CLEAR. It empties the box, sets cleared and returns false, so
            // the key is not reported as handled.
            case 28:
                this.searchEdit.setText(null);
                this.cleared = true;
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    void sendSearchDelayed(String key, long delay) {
        // A new Message has what 0, so removeMessages(0) drops any earlier keyword still waiting.
        // Only the latest key is delivered, after delay ms.
        Message msg = new Message();
        msg.obj = key;
        this.delayHandler.removeMessages(msg.what);
        this.delayHandler.sendMessageDelayed(msg, delay);
    }

    void showHints(String[] hints) {
        // Null hints, or a call while paused, leave the adapter unchanged.
        if (hints != null && this.visible) {
            this.hintAdapter = new SearchHintAdapter(getBaseActivity(), R.layout.search_hint_item, hints);
            this.searchEdit.setAdapter(this.hintAdapter);
            // An empty array still replaces the adapter but opens no drop-down. The drop-down also
            // needs the view created and the box attached to a window, which gives it a window
            // token.
            if (hints.length > 0 && isViewCreated() && this.searchEdit.getWindowToken() != null) {
                this.searchEdit.showDropDown();
            }
        }
    }

    final void clearSearch() {
        // Deletes the history directory on disk, then empties the in-memory history and
        // suggestions, then closes the drop-down and empties the box.
        FileUtils.deleteRecursive(DirectoryPaths.HISTORY_DIR);
        SearchHistory.history.clear();
        SearchHistory.suggestions = new String[0];
        this.searchEdit.dismissDropDown();
        this.searchEdit.getEditableText().clear();
    }

    private void refreshTabSkins() {
        for (int i = 0; i < this.tabFragments.length; i++) {
            this.tabFragments[i].onPrepare();
        }
    }

    void onSubTabSelected(int checkedId) {
        // Reported for every checked id, including ones the switch ignores.
        ClickEvent.reportSearchTabClick(checkedId, getFullSourceTag());
        // Each known id selects its tab by index in tabFragments and restores that tab's list
        // position. Unknown ids change nothing.
        switch (checkedId) {
            case R.id.search_result_sub_tab_album:
                this.tabFragments[2].setSelected(true);
                this.tabFragments[2].restoreListPosition();
                return;
            case R.id.search_result_sub_tab_mv:
                this.tabFragments[1].setSelected(true);
                this.tabFragments[1].restoreListPosition();
                return;
            case R.id.search_result_sub_tab_song:
                this.tabFragments[0].setSelected(true);
                this.tabFragments[0].restoreListPosition();
                return;
            case R.id.search_result_sub_tab_recommand:
                this.tabFragments[3].setSelected(true);
                this.tabFragments[3].restoreListPosition();
                return;
            case R.id.search_result_sub_tab_user:
                this.tabFragments[4].setSelected(true);
                this.tabFragments[4].restoreListPosition();
                return;
            default:
                return;
        }
    }

    protected void showScrollBar() {
        this.scrollBar.setVisibility(0);
        this.scrollGrid.setVisibility(0);
        this.scrollBarBg.setVisibility(0);
        // BaseSearchTab's type bar is shown and hidden together with the scroll bar views.
        BaseSearchTab.showSearchTypeBar();
    }

    protected void hideScrollBar() {
        this.scrollBar.setVisibility(8);
        this.scrollGrid.setVisibility(8);
        this.scrollBarBg.setVisibility(8);
        BaseSearchTab.hideSearchTypeBar();
    }

    protected void updateScrollResults(ArrayList info) {
        // Empty info hides the bar with limit height 0. Otherwise the limit comes from the
        // search_relative_info_view_height dimension, and one item gets one column while two or
        // more get two.
        if (info.size() == 0) {
            hideScrollBar();
            this.scrollLayout.setLimitHeight(0);
        } else {
            int limit = getBaseActivity().getResources().getDimensionPixelSize(R.dimen.search_relative_info_view_height);
            this.scrollLayout.setLimitHeight(limit);
            showScrollBar();
            if (info.size() == 1) {
                this.scrollGrid.setNumColumns(1);
            } else {
                this.scrollGrid.setNumColumns(2);
            }
        }
        // The layout is made visible in both cases, and the adapter is given info even when it is
        // empty.
        this.scrollLayout.setVisibility(0);
        this.scrollAdapter.setItems(info);
        this.scrollAdapter.notifyDataSetChanged();
    }

    protected void hideKeyboard(View view) {
        // "input_method" is Context.INPUT_METHOD_SERVICE. Flags 0 hides the keyboard with no
        // special conditions.
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public void addFooter(ListView listView) {
        View song_listfooter = getInflater().inflate(R.layout.playing_bar_list_footer, null);
        // The footer is inflated on every call but added only if the list has no
        // playing_bar_list_footer view yet, so repeat calls add one footer. It is added with no
        // data and as not selectable.
        if (listView != null && listView.findViewById(R.id.playing_bar_list_footer) == null) {
            listView.addFooterView(song_listfooter, null, false);
        }
    }
}
