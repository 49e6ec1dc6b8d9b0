/*
 * Applies a finished MV search page to the tab's list on the UI thread. It removes footers and
 * resets the adapter on page 1, then appends the returned MVs or shows a no-result or no-more-data
 * state. The footer it adds depends on the total count compared with pages of 20.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

import com.zaltatro.android.common.entity.MV;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

class MvSearchSuccessTask implements Runnable {

	final MvSearchTab fragment;

	MvSearchSuccessTask(MvSearchTab fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 先移除, 再显示
		fragment.removeFooters();

		if (fragment.pageNumber == 1) {
			fragment.adapter.clearItems();
			// 先判断是否是加载下一页
			if (fragment.isLoadingNextPage()) {
				MvSearchTab.sharedList.addAll(fragment.result.getSongs());
				fragment.fragment.updateScrollResults(MvSearchTab.sharedList);
				fragment.setLoadingNextPage(false);
				// 若顶部搜索条不存在, 则隐藏
			} else if (fragment.fragment.scrollBar.getVisibility() == View.GONE) {
				MvSearchTab.hideSearchTypeBar();
			}
		}

		// The MVs are read from getAlbums(). An empty list means no hits when it is page 1, and
		// the end of the results on any later page.
		ArrayList<MV> list = fragment.result.getAlbums();

		// 如果列表为空, 则显示没有搜到数据, 否则 :
		if (list.size() == 0) {
			if (fragment.pageNumber == 1) {
				fragment.showNoSongResult();
			} else {
				// Marking the result incomplete makes isLastPage return true, so no further page
				// is requested.
				fragment.result.setIncomplete(true);
				fragment.netErrorText.setText(R.string.no_more_data);
				fragment.addNetErrorFooter();
				fragment.createNetErrorFooter().notifyDataSetChanged();
				fragment.showListView();
			}
		} else {
			fragment.adapter.addItems(list);
			if (fragment.pageNumber == 1) {// 第一页时
				// 添加加载更多footer
				if (fragment.result.getTotal() > 20) {
					fragment.addLoadingFooter();
					fragment.hideLoadingFooter();
				}
				// 最初显示总条数
				fragment.setResultCount(fragment.result.getTotal());
				fragment.setListAdapter(fragment.adapter);
			} else { // 加载更多时
				// Pages hold 20 items. With a total of 45, page 2 checks 45 > 40 and keeps the
				// loading footer; page 3 checks 45 > 60, which fails, so the end-of-list footer is
				// added.
				if (fragment.result.getTotal() > fragment.pageNumber * 20) {
					fragment.addLoadingFooter();
					fragment.hideLoadingFooter();
				} else {
					fragment.addListFooter();
				}
			}
			// createNetErrorFooter returns the adapter itself, so this refreshes the list after
			// items or footers changed.
			fragment.createNetErrorFooter().notifyDataSetChanged();
			fragment.showListView();
		}
		fragment.fragment.showSearchResult();
	}
}
