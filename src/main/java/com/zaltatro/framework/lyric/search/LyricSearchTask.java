/*
 * Runs one lyric search: search makes a request and a response handler that both refer back to
 * this task, executes them, and returns the results list the handler filled. That list comes back
 * even on failure, so callers check getFailed.
 */
package com.zaltatro.framework.lyric.search;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;

public class LyricSearchTask {
	private KugouHttpClient requestManager;
	private final int maxRetries = 7;
	boolean failed = false;
	ArrayList results = new ArrayList(0);
	String keyword;
	String hash;
	long timeLength;
	
	public LyricSearchTask(String keyword, long timelength, String hash) {
		this.keyword = keyword;
		this.timeLength = timelength;
		this.hash = hash;

		requestManager = KugouHttpClient.create();
	}
	
	public ArrayList search() {
		LyricSearchRequest request = new LyricSearchRequest(this);
		ResponseListener handler = new LyricResponseHandler(this);

		try {
			requestManager.setRetryOnFailure(true);
			requestManager.execute(request, handler);
		} catch (Exception e) {
			// 主地址访问失败，使用备份地址重试
			request.setUsePrimary(false);
			// The backup attempt uses a new client but the same handler, so its reply fills the
			// same results and failed flag.
			requestManager = KugouHttpClient.create();
			try {
				requestManager.execute(request, handler);
			} catch (Exception ex) {
				;
			}
		}
		
		return results;
	}
	
	/**
	 * 获取访问情况
	 * @return 失败或成功
	 */
	public boolean getFailed(){
		return failed;
	}
}
