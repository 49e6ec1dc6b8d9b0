/*
 * Receives broadcasts for the search screen. One action sets the keyword from the "key" extra;
 * another empties the search box and focuses it. Any other action is ignored.
 */
package com.zaltatro.android.netmusic.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 */
class SearchReceiver extends BroadcastReceiver {

	final SearchMainFragment fragment;

	SearchReceiver(SearchMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zaltatro.android.turn_search_result".equals(intent.getAction())) {
			// 获得结果
			fragment.setKeyword(intent.getStringExtra("key"));

		} else if ("getrequestFocus".equals(intent.getAction())) {
			// Unlike the clear button, this path does not set the cleared flag.
			fragment.searchEdit.setText(null);
			fragment.searchEdit.requestFocus();
			fragment.searchEdit.setFocusable(true);
			fragment.searchEdit.findFocus();
		}
	}
}
