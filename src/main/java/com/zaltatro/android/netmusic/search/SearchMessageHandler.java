/*
 * Handles messages sent when the search text changes. Code 3 shows cached hints for lastKeyword,
 * code 4 clears the hints and code 5 turns on auto-next playback; other codes are ignored.
 */
package com.zaltatro.android.netmusic.search;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.LogUtil;

/**
 * 用于处理文本框变化时的消息的Handler
 */
class SearchMessageHandler extends Handler {

	final SearchMainFragment fragment;

	SearchMessageHandler(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:// 有结果
			fragment.hintWords = (String[]) fragment.resultCache.get(fragment.lastKeyword);
			// Hints show only if the cache holds a non-empty array for lastKeyword and no search
			// has started. Otherwise an empty array clears the hint list.
			if (fragment.hintWords != null && fragment.hintWords.length > 0 && !fragment.searchStarted) {
				fragment.showHints(fragment.hintWords);
			} else {

				fragment.showHints(new String[] {});
			}
			break;
		case 4:// 无结果
			LogUtil.logDebug("search", "no sesult");
			fragment.showHints(new String[] {});
			break;
		case 5:// 切换播放器状态
			PlayerBridge.setAutoNext(true);
			break;

		}
	}
}
