package com.zaltatro.framework.common.net;

/**
 * 请求过程的回调，由KugouHttpClient按以下顺序调用
 */
public interface ResponseCallback {
	/**
	 * 发出请求之前
	 */
	void onRequestStart();

	/**
	 * 收到响应状态码
	 */
	void onStatusCode(int statusCode);

	/**
	 * 开始读取响应数据
	 */
	void onReadStart();

	/**
	 * 响应数据读取完毕
	 */
	void onReadEnd();

	/**
	 * 请求执行完毕
	 */
	void onResponseDone();
}
