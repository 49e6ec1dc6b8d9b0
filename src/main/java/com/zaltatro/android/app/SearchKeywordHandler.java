/*
 * Fetches search hints for a keyword on the looper it is given. Results are reported to the
 * fragment's uiHandler: hints are cached and message 3 is sent, or nothing usable came back and
 * message 4 is sent.
 */
package com.zaltatro.android.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.model.SearchHints;
import com.zaltatro.framework.netmusic.search.SearchHintProtocol;

class SearchKeywordHandler extends Handler {
	final NavigationFragment fragment;

	public SearchKeywordHandler(NavigationFragment navigationActivity, Looper looper) {
		super(looper);
		this.fragment = navigationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The keyword arrives in msg.obj. It is the text at the time of the request, which may
		// differ from the fragment's current searchKeyword.
		String keyword = (String) msg.obj;
		LogUtil.logDebug("搜索", "keyword==" + keyword);
		final SearchHintProtocol protocol = new SearchHintProtocol();
		SearchHints hint = protocol.fetchHints(keyword);
		if (hint == null) {
			this.fragment.uiHandler.removeMessages(4);
			this.fragment.uiHandler.sendEmptyMessage(4);
		} else {
			String results[] = hint.getKeywords();
			LogUtil.logDebug("搜索", "结果==" + results.length);
			LogUtil.logDebug("搜索", "mkeepKeyWord==" + this.fragment.searchKeyword);
			String key = hint.getQuery();
			LogUtil.logDebug("搜索", "key==" + key);
			// A reply is used only when it has hints and its query still equals the current
			// keyword. For example, hints for "ab" that arrive after the field changed to "abc"
			// are dropped as stale.
			if (results == null || results.length < 1
					|| !this.fragment.searchKeyword.equals(key)) {
				this.fragment.uiHandler.removeMessages(4);
				this.fragment.uiHandler.sendEmptyMessage(4);
			} else {
				// The cache entry is stored before message 3 is sent, because SearchHandler's case
				// 3 reads the hints from this cache.
				this.fragment.searchCache.put(this.fragment.searchKeyword, results);
				this.fragment.uiHandler.removeMessages(3);
				this.fragment.uiHandler.sendEmptyMessage(3);
			}
		}
	}
}
