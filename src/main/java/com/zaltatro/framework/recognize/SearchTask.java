/*
 * Runs search off the UI thread and posts its result, which may be null, as message 0x2711, with
 * the requestId captured at start placed in arg1 so the handler can drop stale results.
 */
package com.zaltatro.framework.recognize;

import android.os.Message;

class SearchTask implements Runnable {
	private final String keyword;
	private final int requestId;
	final RecognizeHandler handler;

	SearchTask(RecognizeHandler handler, String keyword, int requestId) {
		this.handler = handler;
		this.keyword = keyword;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		RecognizeResult response = handler.controller.search(keyword);// 搜索的请求
		Message msg = new Message();
		msg.what = 0x2711;
		msg.obj = response;
		msg.arg1 = requestId;
		handler.controller.handler.sendMessage(msg);
	}
}
