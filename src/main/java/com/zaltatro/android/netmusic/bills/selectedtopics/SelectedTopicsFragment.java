/*
 * Shows a paged list of selected topics on top of AbstractNetPaginationRequestFragment. On
 * activity creation it sets a page limit of 10, builds the adapter and an empty topics list, shows
 * the loading view and asks for the first page. loadPage fetches each page through TopicsLoader
 * and appends it to topics, and onDataLoaded or showRefreshBar then show the list or the refresh
 * bar. Each of the three show methods makes one pane visible, out of the loading bar, the refresh
 * bar and the list, and hides the other two. The list's footer switches between a loading footer
 * and a playing bar footer. The listener classes in this package use the package-private fields
 * topicsList, loadingMore, adapter and topics directly.
 */
package com.zaltatro.android.netmusic.bills.selectedtopics;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.android.netmusic.bills.AbstractNetPaginationRequestFragment;
import com.zaltatro.android.netmusic.bills.LoadMoreHandler;
import com.zaltatro.android.netmusic.bills.classfication.protocol.SpecialCategoryResult;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SelectedTopicsFragment extends AbstractNetPaginationRequestFragment {
	ListView topicsList = null;
	private String title = null;
	private LinearLayout loadingBar = null;
	private LinearLayout refreshBar = null;
	private Button refreshButton = null;
	/**
	 * Only ever set to false in the code here; ScrollListener skips paging while it is true.
	 */
	boolean loadingMore = false;
	/**
	 * Stays -1 until a page reports its total, so the first loadMoreIfNeeded always sends a
	 * request because the adapter count is never -1.
	 */
	private int totalCount = -1;
	private View loadingFooter = null;
	private View playingBarFooter = null;
	TopicsAdapter adapter = null;
	private LoadMoreHandler loadHandler = null;
	/**
	 * Collects every loaded page; onDataLoaded refills the adapter from it, and ItemClickListener
	 * indexes it by list position.
	 */
	ArrayList topics = null;

	private android.view.View.OnClickListener refreshClickListener = new RefreshClickListener(
			this);
	/**
	 * Created as a field initializer, so it is tied to the thread that constructs the fragment.
	 */
	private Handler footerHandler = new FooterHandler(this);
	private android.widget.AbsListView.OnScrollListener scrollListener = new ScrollListener(
			this);
	private android.widget.AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.selected_topics_fragment, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		createPlayingBarFooter();
		createLoadingFooter();
		topicsList = (ListView) view.findViewById(R.id.topics_list);
		topicsList.setOnScrollListener(scrollListener);
		topicsList.setOnItemClickListener(itemClickListener);
		loadingBar = (LinearLayout) view.findViewById(R.id.loading_bar);
		refreshBar = (LinearLayout) view.findViewById(R.id.refresh_bar);
		refreshButton = (Button) refreshBar.findViewById(R.id.btn_refresh);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setPageLimit(10);
		setupTitle();
		adapter = new TopicsAdapter(getBaseActivity());
		topics = new ArrayList();
		refreshButton.setOnClickListener(refreshClickListener);
		// Must be fetched before loadMoreIfNeeded, which posts to it.
		loadHandler = getPaginationHandler();
		showLoadingView3();
		loadMoreIfNeeded();

	}

	private void setupTitle() {
		initPageDelegate();
		initSongSourceDelegate();
		setupDelegates();

		title = getBaseActivity().getString(R.string.selected_topics_title);
		getTitleDelegate().setTitle(title);
	}

	private void createPlayingBarFooter() {
		playingBarFooter = ((LayoutInflater) getBaseActivity().getSystemService(
				"layout_inflater")).inflate(R.layout.playing_bar_list_footer,
				null);
	}

	private void createLoadingFooter() {
		loadingFooter = ((LayoutInflater) getBaseActivity().getSystemService(
				"layout_inflater")).inflate(R.layout.loading_height_layout,
				null);
	}

	final void showLoadingView3() {
		// 0 and 8 are View.VISIBLE and View.GONE.
		loadingBar.setVisibility(0);
		refreshBar.setVisibility(8);
		topicsList.setVisibility(8);
	}

	private void showRefreshView() {
		loadingBar.setVisibility(8);
		refreshBar.setVisibility(0);
		topicsList.setVisibility(8);
	}

	private void showListView() {
		loadingBar.setVisibility(8);
		refreshBar.setVisibility(8);
		topicsList.setVisibility(0);
	}

	final void showLoadingFooter() {
		try {
			// Swaps the playing bar footer for the loading footer; any exception is swallowed, so
			// a failed swap does not stop loading.
			topicsList.removeFooterView(playingBarFooter);
			topicsList.addFooterView(loadingFooter);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	final void showPlayingBarFooter() {
		try {
			loadingMore = false;
			topicsList.removeFooterView(loadingFooter);
			topicsList.addFooterView(playingBarFooter);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	@Override
	protected boolean loadPage(int pageNo, int pageSize) {
		// Posted first so the loading footer is shown before the synchronous fetch below.
		footerHandler.sendEmptyMessage(0);
		SpecialCategoryResult result = (new TopicsLoader()).fetchTopics(pageNo, pageSize);
		boolean resultTag = true;
		if (result != null) {
			// The server total is kept even when this page has no items, for loadMoreIfNeeded to
			// compare against.
			totalCount = result.getTotal();
			ArrayList items = result.getItems();
			if (items != null && items.size() > 0) {
				topics.addAll(items);
			}
		} else {
			// A null result from TopicsLoader, meaning both URLs failed, is returned as false.
			resultTag = false;
		}
		return resultTag;
	}

	@Override
	protected void onDataLoaded() {
		if (adapter != null) {
			// The adapter is refilled from the whole topics list on every load rather than
			// extended.
			adapter.clearItems();
			adapter.setItems(topics);
		}
		// The adapter is attached only once, on the first load.
		if (topicsList.getAdapter() == null) {
			topicsList.setAdapter(adapter);
		}
		adapter.notifyDataSetInvalidated();
		showListView();
		showPlayingBarFooter();
	}

	@Override
	protected void showRefreshBar() {
		showRefreshView();
		showPlayingBarFooter();
	}

	@Override
	public void dispatchStop() {
		if (adapter != null) {
			// Drops cached images on stop; dispatchRestart calls notifyDataSetChanged so the rows
			// are bound again.
			adapter.clearImageCache();
		}
		super.dispatchStop();
	}

	@Override
	public void dispatchRestart() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.dispatchRestart();
	}

	final void loadMoreIfNeeded() {
		// Requests a page only while the adapter count differs from the server total: with total
		// 25, 20 rows post a load and 25 rows do not. A pending message 1 is removed first, so
		// repeated triggers leave a single load queued.
		if (totalCount != adapter.getCount()) {
			loadHandler.removeMessages(1);
			loadHandler.sendEmptyMessage(1);
		}
		return;
	}

	@Override
	public void dispatchResume() {
		super.dispatchResume();
		// Redraws rows only when the list already has child views.
		if (topicsList != null && topicsList.getChildCount() > 0) {
			topicsList.invalidateViews();
		}
	}

}
