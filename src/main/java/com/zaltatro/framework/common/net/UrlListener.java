package com.zaltatro.framework.common.net;

public interface UrlListener {
	/**
	 * 回调最终生成的GET请求地址
	 * @param url GET方式的请求地址
	 */
	void onGetUrl(String url);
	
	/**
	 * 回调POST方式的请求地址
	 * @param url POST方式的请求地址
	 */
	void onPostUrl(String url);
}
