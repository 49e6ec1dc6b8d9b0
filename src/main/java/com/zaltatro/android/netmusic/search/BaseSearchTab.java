/*
 * Abstract base for the result tabs of the search fragment. Subclasses supply view ids, a tab
 * type, a last-page test and whether network is needed. initViews must run before any other
 * method, because it binds every view the other methods use. Selecting a tab deselects the others
 * and, on first selection, calls doSearch. doSearch bumps searchSequence and posts message 1 to a
 * SearchHandler on the fragment's looper, which calls onSearchStart only for the newest request.
 * Subclasses then fetch a page and drive the footer and visibility helpers. sharedList and the
 * type-bar headers are static and shared by all tabs.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.app.startup.PlayerBridge;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ScrollRelateListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.FileInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;
import com.zaltatro.framework.statistics.report.SearchStatEvent;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseSearchTab extends ScrollRelateListener {

    /**
     * Static list shared by every tab: success tasks append songs to it, and showRefreshBar and
     * showNoResult pass it to fragment.updateScrollResults while a next-page load is pending.
     */
    public static ArrayList sharedList = new ArrayList<>(0);
    /**
     * Inflated by each tab's initViews for its own list.
     */
    private View searchTypeBar;
    /**
     * The header_relative_view inside searchTypeBar; the static show and hide methods toggle this
     * view, not the whole bar.
     */
    private View searchTypeHeader;
    /**
     * Type bar headers of all tabs, weakly held, so showSearchTypeBar and hideSearchTypeBar reach
     * every list.
     */
    private static final ArrayList<WeakReference<View>> typeHeaders = new ArrayList<>();
    protected View subTabView;
    protected RadioButton tabRadio;
    protected ListView listView;
    protected View netErrorFooter;
    protected TextView netErrorText;
    protected SearchMainFragment fragment;
    private View listFooter;
    private TextView noResultText;
    private View parentView;
    private boolean selected;
    /**
     * True until the first selection starts a search; setSelected then clears it, so reselecting
     * the tab only shows the results it already has.
     */
    protected boolean autoLoadEnabled;
    /**
     * Starts at 0 and setSelected resets it to 0; subclasses increment it per fetch, so the first
     * fetch is page 1, with 20 items assumed per page.
     */
    protected int pageNumber;
    protected String logTag;
    /**
     * Set through updateState while a next-page load is pending; it makes the success tasks and
     * the refresh or no-result views update the fragment's scroll results.
     */
    private boolean loadingNextPage;
    private View loadingBar;
    private View loadingFooter;
    private View refreshBar;
    private View countBar;
    private TextView countText;
    private SearchHandler searchHandler;
    /**
     * Raised by each doSearch call; SearchHandler starts only the message whose arg1 equals the
     * current value.
     */
    Integer searchSequence;
    /**
     * Raised each time SearchHandler starts a search; a subclass compares the sequence it was
     * given against it to drop results that are out of date.
     */
    protected Integer executedSequence;

    private View.OnClickListener subTabClickListener;
    /**
     * Searching state read by the scroll listener before loading more; doSearch and SearchHandler
     * synchronize on the object it currently holds.
     */
    Boolean searchingFlag;
    /**
     * The three flags below keep the list footer, count header and type header from being added to
     * the ListView twice.
     */
    private boolean listFooterAdded;
    private boolean countHeaderAdded;
    private boolean typeHeaderAdded;

    public BaseSearchTab(SearchMainFragment fragment) {
        selected = false;
        autoLoadEnabled = true;
        pageNumber = 0;
        logTag = getClass().getSimpleName();
        loadingNextPage = false;
        searchSequence = Integer.valueOf(0);
        executedSequence = 0;
        // The sub-tab listener is created here so that bindSubTab can attach it; views themselves
        // are only looked up in initViews.
        subTabClickListener = new SubTabClickListener(this);
        searchingFlag = false;
        listFooterAdded = false;
        countHeaderAdded = false;
        typeHeaderAdded = false;
        this.fragment = fragment;
    }

    /**
     * Compared across fragment.tabFragments in setSelected to decide which tabs to deselect, so
     * each tab must return a distinct value.
     */
    protected abstract int getTabType();

    protected abstract int getParentViewId();

    protected abstract int getLoadingBarId();

    protected abstract int getRefreshBarId();

    protected abstract int getNoResultViewId();

    protected abstract int getSubTabLayoutId();

    protected abstract int getSubTabId();

    protected abstract int getListId();

    /**
     * When true, onScrollStateChanged no longer calls loadMore.
     */
    protected abstract boolean isLastPage();

    /**
     * When true and network use is disallowed, setSelected shows the offline dialog instead of
     * searching.
     */
    protected abstract boolean needsNetwork();

    protected void initViews() {
        // Each tab inflates its own type bar. showSearchTypeBar and hideSearchTypeBar act on the
        // bars of all tabs that have run this.
        if (searchTypeBar == null) {
            searchTypeBar = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.search_type_bar1, null);
            searchTypeHeader = searchTypeBar.findViewById(R.id.header_relative_view);
            typeHeaders.add(new WeakReference<>(searchTypeHeader));
        }
        // The count bar is inflated anew on each call; setResultCount adds it as a list header the
        // first time it runs.
        countBar = fragment.getActivity().getLayoutInflater()
                .inflate(R.layout.search_result_count_bar, null);
        countText = (TextView) countBar.findViewById(R.id.count_text_view);
        loadingFooter = createLoadingFooter();
        netErrorFooter = createNetErrorFooter();

        // Search messages are handled on the fragment's handler looper, so onSearchStart and the
        // subclass fetch run there.
        searchHandler = new SearchHandler(this, fragment.getHandlerLooper());

        listFooter = fragment.getInflater().inflate(R.layout.playing_bar_list_footer, null);
        parentView = fragment.findView(getParentViewId());
        loadingBar = fragment.findView(getLoadingBarId());
        refreshBar = fragment.findView(getRefreshBarId());
        noResultText = (TextView) fragment.findView(getNoResultViewId());
        // The refresh bar must exist in the layout; its button gets a RefreshClickListener that
        // reloads this tab.
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new RefreshClickListener(this));
        bindSubTab(getSubTabLayoutId());
        bindRadioButton(getSubTabId());
        // Bound last, because addTypeHeader needs searchTypeBar, which is inflated at the start of
        // this method.
        bindListView(getListId());
    }

    private void bindSubTab(int subTabLayoutId) {
        subTabView = fragment.findView(subTabLayoutId);
        if (subTabView != null) {
            subTabView.setOnClickListener(subTabClickListener);
        }
    }

    private void bindRadioButton(int subTabId) {
        tabRadio = (RadioButton) fragment.findView(subTabId);
    }

    private void bindListView(int listId) {
        listView = (ListView) fragment.findView(listId);
        scrollLayout = fragment.scrollLayout;
        if (listView != null) {
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(new ListItemClickListener(this));
            addTypeHeader();
        }
    }

    /**
     * Sets tabIndex to 1, which UserSearchTab copies into the statistics count, so a refresh is
     * reported; loadMore sets 0, and reportStatistics then skips the report.
     */
    protected void resetAndSearch() {
        fragment.tabIndex =  1;
        doSearch();
    }

    public boolean isAutoLoadEnabled() {
        return autoLoadEnabled;
    }

    /**
     * Enabling also clears the searching flag, so the next search or scroll load is not blocked.
     */
    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
        if (enabled)
            setSearching(false);
    }

    public boolean isLoadingNextPage() {
        return loadingNextPage;
    }

    public void setLoadingNextPage(boolean isloadingnextpage) {
        loadingNextPage = isloadingnextpage;
    }

    /**
     * The loading flag is set before setSelected, so a search that selection starts already sees
     * it.
     */
    public void updateState(boolean selected, boolean loadingnextpage) {
        setLoadingNextPage(loadingnextpage);
        setSelected(selected);
    }

    /**
     * Selecting a tab calls setSelected(false) on every other tab; that path only hides results,
     * so the calls do not recurse.
     */
    public void setSelected(boolean flag) {
        selected = flag;
        tabRadio.setChecked(flag);
        if(flag) {
            fragment.currentTab = getTabType();
            // deselect every other tab
            for(int i = 0; i < fragment.tabFragments.length; i++)
                if(getTabType() != fragment.tabFragments[i].getTabType())
                    fragment.tabFragments[i].setSelected(false);

            if(isAutoLoadEnabled()) {
                // This offline path returns before autoLoadEnabled is cleared, so the next
                // selection tries to search again.
                if(needsNetwork() && !PlayerBridge.isNetworkAllowed()) {
                    showResults();
                    CommonUtils.showOfflineModeDialog(fragment.getActivity());
                    return;
                }
                // Resetting to 0 makes the first fetch page 1, which is the case the success tasks
                // treat as a fresh result.
                pageNumber = 0;
                fragment.cleared = false;
                showLoading();
                doSearch();
                setAutoLoadEnabled(false);
            }
            showResults();
        } else {
            hideResults();
            return;
        }
    }

    /**
     * Pending requests are removed, and SearchHandler also compares arg1 with the current
     * sequence: after calls numbered 5 and 6, a message 5 already being dispatched no longer
     * matches 6 and is ignored.
     */
    protected void doSearch() {
        synchronized(searchingFlag) {
            // each request gets a new sequence number; older pending ones are discarded
            searchSequence = Integer.valueOf(1 + searchSequence.intValue());
            LogUtil.logInfo("search", "doSearch " +  searchSequence +  " / " +   isSearching());

            searchHandler.removeMessages(1);
            Message message = searchHandler.obtainMessage(1);
            message.arg1 = searchSequence.intValue();
            searchHandler.sendMessage(message);
            return;
        }
    }

    /**
     * The base only marks the tab as searching; subclasses override this to fetch results tagged
     * with the sequence.
     */
    protected void onSearchStart(int sequence) {
        setSearching(true);
    }

    protected void showResults() {
        if (subTabView != null)
            subTabView.setVisibility(View.VISIBLE);
        if (parentView != null)
            parentView.setVisibility(View.VISIBLE);
        setEnabled(true);
    }

    /**
     * The sub-tab is made INVISIBLE, so it keeps its layout space, while the parent view is GONE.
     */
    protected void hideResults() {
        if (subTabView != null)
            subTabView.setVisibility(View.INVISIBLE);
        if (parentView != null)
            parentView.setVisibility(View.GONE);
        setEnabled(false);
    }

    /**
     * Once an adapter is attached, addListFooter is allowed to add the list footer.
     */
    public void setListAdapter(BaseAdapter adapter) {
        LogUtil.logInfo("search", (new StringBuilder())
                .append(getClass().getSimpleName()).append(" : setAdapter")
                .append(listView).toString());
         if (listView != null) {
             listView.setAdapter(adapter);
             addListFooter();
         }
    }

    protected void onPrepare() {

    }

    /**
     * view.getCount includes headers and footers: with 43 rows, a last visible position of 40
     * meets 40 >= 40 and loads more when no search is running and this is not the last page.
     */
    @Override
     public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
         if(scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE) {
             int last = listView.getLastVisiblePosition();
             boolean lastPage = isLastPage();
             boolean searching = isSearching();
             // load the next page when the list is scrolled near its end
             if (last >= view.getCount() - 3
                     && !searching && !lastPage) {
                 loadMore();
             }
         }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Empty here; subclasses fetch the next page.
     */
    protected void loadMore() {
    }

    protected boolean isSearching() {
        return searchingFlag;
    }

    protected void setSearching(boolean isLoading) {
        searchingFlag = isLoading;
    }

    protected void onListItemClick(ListView parent, View view, int position, long id) {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    /**
     * The footer shows the "more" text with its progress part hidden; showLoadingFooter reveals it
     * while a page loads.
     */
    protected View createLoadingFooter() {
        View view = fragment.getInflater().inflate(
                R.layout.loading_layout2, null);
        ((TextView) view.findViewById(R.id.progress_info)).setText(R.string.more);
        view.findViewById(R.id.progress_footer).setVisibility(View.GONE);
        return view;
    }

    /**
     * addListFooter runs afterwards, so a list footer not yet added goes below the loading footer.
     */
    protected void addLoadingFooter() {
        if (listView != null) {
            listView.addFooterView(loadingFooter);
            addListFooter();
        }
    }

    protected void showLoadingFooter() {
        loadingFooter.findViewById(R.id.progress_footer).setVisibility(View.VISIBLE);
    }

    protected void hideLoadingFooter() {
        loadingFooter.findViewById(R.id.progress_footer).setVisibility(View.GONE);
    }

    /**
     * Skipped until an adapter is set. Any exception from the removals is swallowed, so callers
     * can run this whenever they are about to rebuild the footers.
     */
    protected void removeFooters() {
       try {
           if ((listView != null) && (listView.getAdapter() != null)) {
               removeListFooter();
               listView.removeFooterView(loadingFooter);
               listView.removeFooterView(netErrorFooter);
           }
       } catch (Exception ex) {
           // ignore
       }
    }

    protected void addNetErrorFooter() {
        if (listView != null) {
            listView.addFooterView(netErrorFooter);
            addListFooter();
        }
    }

    /**
     * Also stores netErrorText, which the success tasks set to the no-more-data string.
     */
    private View createNetErrorFooter() {
        View view = ((LayoutInflater) fragment.getBaseActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.search_result_net_error_footer,
                        null);
        netErrorText = (TextView) view
                .findViewById(R.id.search__result_net_error_footer_text);
        return view;
    }

    /**
     * Each show method hides the other states, so at most one of the loading bar, refresh bar,
     * no-result text and list is shown.
     */
    protected void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        hideListView();
        hideRefreshBar();
        hideNoResult();
    }

    protected void hideLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * While a next-page load is pending, the fragment first gets sharedList, as in showNoResult.
     */
    protected void showRefreshBar() {
        if(isLoadingNextPage())
            fragment.updateScrollResults(sharedList);
        refreshBar.setVisibility(View.VISIBLE);
        hideLoadingBar();
        hideListView();
        hideNoResult();
    }

    protected void hideRefreshBar() {
        refreshBar.setVisibility(View.GONE);
    }

    /**
     * The no-result message is formatted with this tab's radio button label.
     */
    protected void showNoSongResult() {
        int id = R.string.search_no_song;
        showNoResult(fragment.getString(id, tabRadio.getText()));
    }

    protected void showNoResult(String noresulttip) {
        if(isLoadingNextPage())
            fragment.updateScrollResults(sharedList);
        noResultText.setVisibility(View.VISIBLE);
        noResultText.setText(noresulttip);
        hideLoadingBar();
        hideRefreshBar();
        hideListView();
    }

    protected void hideNoResult() {
        noResultText.setVisibility(View.GONE);
    }

    protected void showListView() {
        listView.setVisibility(View.VISIBLE);
        hideLoadingBar();
        hideRefreshBar();
        hideNoResult();
    }

    protected void hideListView() {
        if (listView != null)
            listView.setVisibility(View.GONE);
    }

    /**
     * Both act on the headers of all tabs, so they affect every tab's list.
     */
    protected static void showSearchTypeBar() {
        setTypeHeadersVisibility(View.VISIBLE);
    }

    protected static void hideSearchTypeBar() {
        setTypeHeadersVisibility(View.GONE);
    }

    /**
     * Headers whose views were collected are pruned through the iterator, which avoids
     * ConcurrentModificationException during the loop.
     */
    private static void setTypeHeadersVisibility(int visibility) {
        Iterator<WeakReference<View>> it = typeHeaders.iterator();
        while (it.hasNext()) {
            View header = it.next().get();
            if (header == null)
                it.remove();
            else
                header.setVisibility(visibility);
        }
    }

    /**
     * Added only when the fragment allows page switching and an adapter is set; the footer is not
     * selectable.
     */
    protected void addListFooter() {
        if ((fragment.canSwitchPage()) && (!listFooterAdded) && (listView != null)
                && (listView.getAdapter() != null)) {
            listView.addFooterView(listFooter, null, false);
            listFooterAdded = true;
        }
    }

    private void removeListFooter() {
        if (listFooterAdded) {
            listView.removeFooterView(listFooter);
            listFooterAdded = false;
        }
    }

    /**
     * The header is added once, and the count text is refreshed on every call.
     */
    protected void setResultCount(int count) {
        if (!countHeaderAdded) {
            listView.addHeaderView(countBar);
            countHeaderAdded = true;
        }
        String s = fragment
                .getString(R.string.search_result_count, Integer.valueOf(count));
        countText.setText(s);
    }

    /**
     * Requires searchTypeBar, so it is valid only after initViews has inflated the bar.
     */
    protected void addTypeHeader() {
        if (!typeHeaderAdded) {
            listView.addHeaderView(searchTypeBar);
            typeHeaderAdded = true;
        }
    }

    /**
     * Uses scrollLayout, which bindListView copies from the fragment.
     */
    public void restoreListPosition() {
        scrollLayout.setListViewPositon(listView);
    }

    /**
     * Reads the "relative" object into FileInfo items whose setters are reused as slots: channels
     * holds priortype, and for singers sampleRate holds songcount, bitRate albumcount and size
     * mvcount. A null or empty "relative", or an unknown priortype, yields an empty list. A JSON
     * error mid-array is caught, and the items parsed up to that point are returned.
     */
    public static ArrayList parseRelatives(JSONObject jsonobject) {
        ArrayList arraylist = new ArrayList();
        try {
            if (jsonobject.isNull("relative"))
                return arraylist;
            JSONObject jsonobject1 = jsonobject
                    .getJSONObject("relative");
            if (jsonobject1.length() <= 0)
                return arraylist;
            int i = jsonobject1.getInt("priortype");
            // priortype 1 and 2 carry singers, 3 categories, 4 FM channels
            if (i == 1 || i == 2) {
                JSONArray jsonarray3 = jsonobject1.getJSONArray("singer");
                if (jsonarray3 != null) {
                    int k = jsonarray3.length();
                    for (int l = 0; l < k; l++) {
                        FileInfo fileinfo1 = new FileInfo();
                        fileinfo1.setChannels(i);
                        JSONObject jsonobject4 = jsonarray3
                                .getJSONObject(l);
                        fileinfo1.setFileId(jsonobject4
                                .getInt("singerid"));
                        fileinfo1.setFileName(jsonobject4
                                .getString("singername"));
                        fileinfo1.setSampleRate(jsonobject4
                                .getInt("songcount"));
                        fileinfo1.setBitRate(jsonobject4
                                .getInt("albumcount"));
                        fileinfo1.setSize(jsonobject4
                                .getInt("mvcount"));
                        fileinfo1.setHash(jsonobject4
                                .getString("imgurl"));
                        arraylist.add(fileinfo1);
                    }

                }
            } else if (i == 3) {
                JSONArray jsonarray2 = jsonobject1
                        .getJSONArray("category");
                if (jsonarray2 != null) {
                    int j = jsonarray2.length();
                    for (int i1 = 0; i1 < j; i1++) {
                        FileInfo fileinfo2 = new FileInfo();
                        fileinfo2.setChannels(i);
                        JSONObject jsonobject3 = jsonarray2
                                .getJSONObject(i1);
                        fileinfo2.setFileId(jsonobject3
                                .getInt("categoryid"));
                        fileinfo2.setFileName(jsonobject3
                                .getString("categoryname"));
                        fileinfo2.setHash(jsonobject3
                                .getString("imgurl"));
                        fileinfo2.setExtName(jsonobject3
                                .getString("bannerurl"));
                        arraylist.add(fileinfo2);
                    }

                }
            } else if (i == 4) {
                JSONArray jsonarray1 = jsonobject1
                        .getJSONArray("fm");
                if (jsonarray1 != null) {
                    int k = jsonarray1.length();
                    for (int l = 0; l < k; l++) {
                        FileInfo fileinfo = new FileInfo();
                        fileinfo.setChannels(i);
                        JSONObject jsonobject2 = jsonarray1
                                .getJSONObject(l);
                        fileinfo.setFileId(jsonobject2
                                .getInt("fmid"));
                        fileinfo.setFileName(jsonobject2
                                .getString("fmname"));
                        fileinfo.setHash(jsonobject2
                                .getString("imgurl"));
                        fileinfo.setQuality(jsonobject2
                                .getInt("fmtype"));
                        fileinfo.setExtName(jsonobject2
                                .getString("bannerurl"));
                        arraylist.add(fileinfo);
                    }

                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return arraylist;
    }

    /**
     * A null type or a count of 0 sends nothing; otherwise the current keyword is set as the name
     * before the event is queued.
     */
    protected void reportStatistics(ContentType contenttype) {
        if (contenttype == null || contenttype.getCount() == 0)
            return;
        contenttype.setName(fragment.currentKeyword);
        BackgroundServiceManager.addStatistic(new SearchStatEvent(fragment
                .getBaseActivity(), contenttype));
    }

    /**
     * With 20 per page, a total of 45 on page 2 gives 45 > 40, so there are more results; on page
     * 3 it gives false.
     */
    protected boolean hasMoreResults(int total) {
        return total > pageNumber * 20;
    }

    /**
     * Redraws only the views already on screen, and only when the list has rows.
     */
    public void invalidateItems() {
        if ((listView != null) && (listView.getCount() > 0))
            listView.invalidateViews();
    }

}
