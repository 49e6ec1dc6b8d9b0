/*
 * On message 1, fills the recommendation view with up to five names taken in shuffled order from
 * the history list. It shows the recommendations when no search key is set, then refreshes the
 * results.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.netmusic.model.ItemInfo;

/**
 * 用于处理搜索返回结果的Handler
 */
class SearchResultHandler extends Handler {

	final SearchMainFragment fragment;

	SearchResultHandler(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int[] index = NumberUtil.shuffledIndices(fragment.historyList.size());

			// The loop stops at whichever is shorter, the index array or 5 titles. If there are
			// fewer indices than 5, the trailing titles stay null.
			String[] titles = new String[5];
			for (int i = 0; i < index.length && i < titles.length; i++) {
				ItemInfo info = (ItemInfo) fragment.historyList.get(index[i]);
				titles[i] = info.getName();
			}

			fragment.constellationView.setTitles(titles);
			if (!fragment.hasSearchKey) {
				fragment.showRecommend();
				fragment.hasSearchKey = false;
			}
			fragment.refreshResults();
			break;

		}
	}
}
