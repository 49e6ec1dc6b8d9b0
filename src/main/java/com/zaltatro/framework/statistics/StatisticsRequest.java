/*
 * Base request for statistics uploads. Subclasses fill params, and register hands this object to
 * the HTTP client as request, callback and transfer listener. The client can read the params
 * either as a query string or as a URL-encoded form body. The listener callbacks only stamp the
 * current time into private fields, and the response itself is left to subclasses.
 */
package com.zaltatro.framework.statistics;

import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.net.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 统计实体
 */
public abstract class StatisticsRequest implements ResponseCallback, Request, ResponseListener {
	/**开始启动时间**/
	private long onStartTime;
	/**启动时间**/
	private long onProgressTime;
	/**完成时间**/
	private long onFinishTime;
	/**失败时间**/
	private long onErrorTime;
	
	/**
	 * Key order in both the query string and the form body follows Hashtable iteration, not
	 * insertion order.
	 */
	protected Hashtable<String, String> params = new Hashtable<String, String>();
	
	/**
	 * 注册请求
	 */
	protected void register() {
		KugouHttpClient client = KugouHttpClient.create();
		client.setTransferListener(this);
		client.execute(this, this);
	}

	@Override
	public String getQueryString() {
		if (params == null || params.size() < 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// For params {a=1, b=2} this builds ?a=1&b=2 (order may vary); values are appended as they
		// are, without URL encoding.
		sb.append("?");
		Set keySet = params.keySet();
		for(String key : (Set<String>) keySet) {
			sb.append(key).append("=").append(this.params.get(key)).append("&");
		}
		// Removes the trailing &; with an empty table it removes the lone ? instead, so the result
		// is an empty string.
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}

	@Override
	public HttpEntity getEntity() {
		if (params != null && params.size() > 0) {
			//创建请求体
			Set keys = params.keySet();
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			for (Object key : keys) {
				list.add(new BasicNameValuePair((String)key, params.get(key)));
			}
			try {
				// If the encoding is unsupported this returns null, the same result as empty
				// params.
				return new UrlEncodedFormEntity(list);
			} catch (UnsupportedEncodingException e) {
				return null;
			}

		}
		return null;
	}

	@Override
	public void handleResult(Object params) {
		// 暂不处理
	}

	@Override
	public void onRequestStart() {
		onStartTime = System.currentTimeMillis();
	}

	@Override
	public void onStatusCode(int progress) {
		onProgressTime = System.currentTimeMillis();
	}

	@Override
	public void onResponseDone() {
		onFinishTime = System.currentTimeMillis();
	}

	@Override
	public void onReadStart() {
		onErrorTime = System.currentTimeMillis();
	}

	@Override
	public void onReadEnd() {
		
	}
}
