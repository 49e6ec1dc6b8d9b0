/*
 * Response listener that writes the HTTP status and body back into its HttpNetTask, which reads
 * them once execute returns; it accepts every content type and only statuses 200 and 206.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.common.protocol.ChinaIpCheckAdapter;

/**
 * 网络测试回调
 */
class HttpResponseHandler extends ChinaIpCheckAdapter {

	final HttpNetTask task;

	HttpResponseHandler(HttpNetTask task) {
		this.task = task;
	}

	/**
	 * 处理返回的内容
	 */
	@Override
	public void handleBytes(byte[] result) {
		task.onBodyReceived(result);
	}

	/**
	 * 完成返回
	 */
	@Override
	public void handleResult(Object result) {
		task.onResponse(result);
	}

	/**
	 * 接受的返回类型
	 */
	@Override
	public boolean acceptContentType(String contentType) {
		// Accept any
		return true;
	}

	/**
	 * 接受的状态类型
	 */
	@Override
	public boolean acceptStatusCode(int statusCode) {
		// The status is stored before it is judged, so a rejected code is still visible on the
		// task.
		task.statusCode = statusCode;
		return statusCode == 200 || statusCode == 206;
	}
}
