/*
 * Drives the MV result tab of the search screen. onSearchStart advances the page number and calls
 * MvSearchLoader directly. The result is kept only if the execute id still matches the shared
 * executedSequence; in that case the tab reports a ContentType statistic and posts a success or
 * failure task to the UI thread. Those tasks read result, adapter and pageNumber back from this
 * tab. loadMore runs the search again for the next page after connectivity and offline checks, and
 * isLastPage follows the result's incomplete flag.
 */
package com.zaltatro.android.netmusic.search;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.search.adapter.MvListAdapter;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.search.MvSearchLoader;
import com.zaltatro.framework.netmusic.model.SongSearchResult;
import com.zaltatro.framework.statistics.easytrace.model.ContentType;
import com.zaltatro.tv.android.R;

public class MvSearchTab extends BaseSearchTab {

	private View.OnClickListener itemClickListener = new MvItemClickListener(
			this);
	/**
	 * Latest accepted search result, read by the UI tasks and by isLastPage.
	 */
	SongSearchResult result;
	MvListAdapter adapter;
	/**
	 * Cost time the loader reported for the last request; it is sent as the statistic's id.
	 */
	private long requestTime;

	@Override
	protected int getTabType() {
		return 1;
	}

	public MvSearchTab(SearchMainFragment fragment) {
		super(fragment);
	}

	@Override
	protected void initViews() {
		super.initViews();
		adapter = new MvListAdapter(fragment.getBaseActivity(), itemClickListener);
		setListAdapter(adapter);
	}

	@Override
	protected int getParentViewId() {
		return R.id.mv_parent_view;
	}

	@Override
	protected int getLoadingBarId() {
		return R.id.mv_inner_loading_bar;
	}

	@Override
	protected int getRefreshBarId() {
		return R.id.mv_refresh_bar;
	}

	@Override
	protected int getNoResultViewId() {
		return R.id.mv_no_search_result_view;
	}

	@Override
	protected int getSubTabLayoutId() {
		return R.id.search_result_sub_tab_mv_linearlayout;
	}

	@Override
	protected int getSubTabId() {
		return R.id.search_result_sub_tab_mv;
	}

	@Override
	protected int getListId() {
		return R.id.mv_list;
	}

	/**
	 * Returns the adapter itself; the UI tasks call it to notify the list of changes.
	 */
	protected MvListAdapter createNetErrorFooter() {
		return adapter;
	}

	@Override
	protected void doSearch() {
		super.doSearch();
	}

	@Override
	protected void onSearchStart(int localExecuteId) {
		super.onSearchStart(localExecuteId);
		// Runs after the base class's start handling and passes on the same execute id, which is
		// used to drop stale answers.
		bindSubTab(localExecuteId);
	}

	/**
	 * 归属于当前的分类搜索结果
	 */
	private void bindSubTab(int localExecuteId) {
		// Incremented before the request so the loader gets the page being fetched.
		// onMvSearchFailure decrements it again, so a retry asks for the same page.
		pageNumber++;
		ContentType ct = new ContentType();
		ct.setDescription(ContentType.mvType);
		ct.setCount(fragment.tabIndex);
		MvSearchLoader loader = new MvSearchLoader();
		// searchMv returns its result directly, so this method waits for the loader before going
		// on.
		SongSearchResult tmpResult = loader.searchMv(fragment.currentKeyword,
				pageNumber, fragment.getSourceTag());
		requestTime = tmpResult.getCostTime();

		int currentExecuteId;
		// The sequence is read under its own lock. If it no longer equals localExecuteId, this
		// answer is dropped without touching result, statistics or the UI.
		synchronized (executedSequence) {
			currentExecuteId = executedSequence;
		}
		if (localExecuteId == currentExecuteId) {
			result = tmpResult;
			if (result.isSuccess()) {// 如果此tab的网络搜索成功
				// 如果搜索出来的结果较少, 默认认为已加载完成, 需要加一行: 没有更多结果了
				if (!hasMoreResults(result.getTotal())) {
					result.setIncomplete(true);
				}

				ct.setVisible(true); // 有返回结果就证明该分类是可见的
				// Shareable only when this page returned at least one MV.
				ct.setShareable(result.getAlbums().size() > 0); // 是否有结果

				// When the search box was cleared in the meantime, no UI task is posted, but the
				// statistic is still reported and searching still ends.
				if (!fragment.cleared)
					removeListFooter();
				ct.setVisible(true);
			} else { // 如果搜索失败
				if (!fragment.cleared)
					onMvSearchFailure();
				ct.setVisible(false);
			}

			ct.setId(requestTime);
			reportStatistics(ct);
			setSearching(false);
		}
	}

	/**
	 * 在网络搜索成功后显示搜索内容
	 */
	private void removeListFooter() {
		LogUtil.logInfo("search", "网络搜索MV成功");
		// The success task changes views, so it is posted through runOnUi.
		fragment.runOnUi(new MvSearchSuccessTask(this));
	}

	private void onMvSearchFailure() {
		LogUtil.logInfo("search", "网络搜索MV失败");
		// Rolls back the page increment made in bindSubTab, so the same page can be requested
		// again.
		pageNumber--;
		fragment.runOnUi(new MvSearchFailureTask(this));
	}

	@Override
	protected void loadMore() {
		super.loadMore();
		Context context = fragment.getBaseActivity().getApplicationContext();
		// The checks run in order: network, then network use allowed (offline-mode dialog), then
		// offline mode. Only the first failing check reacts.
		if (!CommonUtils.isNetworkAvailable(context)) {
			fragment.showMessageById(R.string.no_network);
		} else if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
		} else if (CommonUtils.isOfflineMode(fragment.getBaseActivity())) {
			removeFooters();
			fragment.showMessageById(R.string.offline_tips);
		} else if (pageNumber > 0) {
			showLoadingFooter();
			fragment.tabIndex = 0;
			setSearching(true);
			doSearch();
		}
	}

	@Override
	protected boolean isLastPage() {
		// True once the result was marked incomplete, either because hasMoreResults said no or
		// because a later page came back empty.
		return result.isIncomplete();
	}

	@Override
	protected boolean needsNetwork() {
		return true;
	}

	@Override
	protected void showResults() {
		super.showResults();
		if (adapter != null) {
			// adapter is created in initViews, so it is null until then.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void hideResults() {
		super.hideResults();
		if (adapter != null) {
			adapter.clearImages();
		}
	}
}
