/*
 * Reacts to every edit of the search box. It shows or hides the clear button and the divider. If
 * keywordSet is on, it runs a full search; otherwise it serves hints for the trimmed text from the
 * cache or schedules a hint request with a delay chosen by network type.
 */
package com.zaltatro.android.netmusic.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.tv.android.R;

/**
 * 关键字的显示和搜索提示的请求逻辑
 */
class SearchTextWatcher implements TextWatcher {

	final SearchMainFragment fragment;

	SearchTextWatcher(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		fragment.searchBarDivider.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		// Every edit marks that no search has started, so cached hints may show again when message
		// 3 arrives.
		fragment.searchStarted = false;
		// keywordSet is used only once: the search runs with tabIndex 3 and the flag is cleared,
		// so the next edit takes the hint path.
		if (fragment.keywordSet) {
			fragment.tabIndex = 3;
			fragment.doSearch();
			fragment.keywordSet = false;
		} else {
			fragment.lastKeyword = fragment.searchEdit.getText().toString().trim();
			if (fragment.lastKeyword != null && !("").equals(fragment.lastKeyword)) {
				fragment.hintWords = new String[] {};
				if (fragment.hintAdapter == null) {
					fragment.hintAdapter = new SearchHintAdapter(fragment.getBaseActivity(), R.layout.search_hint_item,
							fragment.hintWords);
					fragment.searchEdit.setAdapter(fragment.hintAdapter);
				}
				String netType = CommonUtils.getNetworkType(fragment.getBaseActivity());
				// A cached array is shown at once and no request is sent. With no cache entry and
				// no network, the method returns without a request.
				Object result = fragment.resultCache.get(fragment.lastKeyword);
				if (result == null) {
					if (!CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {
						return;
					}
				} else {
					fragment.hintWords = (String[]) fragment.resultCache.get(fragment.lastKeyword);
					fragment.showHints(fragment.hintWords);
					return;
				}
				// 发送请求
				long time = 0l;
				// The delay is 10 on wifi, 1000 on 2G, 500 on 3G and 0 for any other type, so
				// typing on 3G waits 500 before the hint request.
				if ("wifi".equals(netType)) {
					time = 10l;
				} else if ("2G".equals(netType)) {
					time = 1000L;
				} else if ("3G".equals(netType)) {
					time = 500L;
				}
				fragment.sendSearchDelayed(fragment.lastKeyword, time);
			} else {// 当字数为空的时候, 标记为已清空
				// An empty box sets cleared, which stops MV search UI tasks from being posted.
				fragment.cleared = true;
			}

		}
	}
}
