/*
 * Base for tests that fetch one HTTP resource through the shared HTTP client and leave the judging
 * of the reply to a subclass. doExecute passes in a request built by HttpRequestConfig, which
 * reads the URL, query, entity and method back from this task, and a HttpResponseHandler that
 * writes the status code and body into this task's fields. After the request it checks the host
 * and resolves its IP, then either fails with the mapped exception code or hands the stored body
 * to parseResult.
 */
package com.zaltatro.framework.nettest;

import android.text.TextUtils;

import org.apache.http.HttpEntity;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netcheck.DnsCheck;
import com.zaltatro.framework.netcheck.HostReachability;

/**
 * 通过HTTP访问服务器某一资源的测试项目
 * 
 * 可根据需要重写以下方法进行控制：
 * getRequestEntity/getMethod：控制请求的具体内容
 * getUrl/getRequestBody：控制资源地址和参数
 * parseResult：解析返回的数据
 */
public abstract class HttpNetTask extends BaseNetTestItem {
	public HttpNetTask(String category, String tag) {
		super(category, tag);
	}

	protected byte[] body;
	/**
	 * Stays -1 until the handler's acceptStatusCode writes the status of a reply.
	 */
	protected int statusCode = -1;
	
	protected KugouHttpClient connection;
	
	protected boolean proxyDetected;
	protected String clientIp;
	protected Exception error;
	
	@Override
	public TestResult doExecute() {
		String errorCode = null;
		try {
			// Kept in a field so that cancel can release the connection.
			connection = KugouHttpClient.create();
			
			log("访问：" + getUrl());
			Request config = createRequestConfig();
			// The body reaches parseResult only through the callback's onBodyReceived; if no body
			// is delivered, body keeps its earlier value, which is null on a first run.
			connection.execute(config, createUploadCallback());
		} catch (Exception e) {
			error = e;
			errorCode = ErrorCodes.toErrorCode(e);
			log("异常：" + e.getMessage());
		}
		
		// Runs even after a failed request, so failure results also carry the reachability flag
		// and the IP; exceptions here are ignored.
		try {
			String host = NetUtils.extractHost(getUrl());
			proxyDetected = new HostReachability(host).isReachable();
			clientIp = new DnsCheck(name, host).getIp();
			log("IP：" + (TextUtils.isEmpty(clientIp) ? "无法解析" : clientIp));
		} catch (Exception e) {
		}
		
		if (!TextUtils.isEmpty(errorCode)) {
			// failWith adds the probed proxy flag and the stripped IP to the result.
			return failWith(ResultCode.RESULT_FAIL, errorCode);
		} else {
			return parseResult(body);
		}
	}
	
	@Override
	public void cancel() {
		if (connection != null) {
			connection.release();
		}
	}
	
	/**
	 * 子类可以重写以返回自定义配置
	 */
	protected Request createRequestConfig() {
		return new HttpRequestConfig(this);
	}
	/**
	 * 获取要访问的地址
	 */
	protected abstract String getUrl();

	/**
	 * 获取地址参数
	 */
	protected String getRequestBody() {
		return "";
	}
	
	/**
	 * 获取实体
	 */
	protected HttpEntity getRequestEntity() {
		return null;
	}
	
	/**
	 * 获取请求方式
	 */
	protected String getMethod() {
		return "GET";
	}

	/**
	 * 获取回调，如果不需要改动，可以不重写
	 */
	protected ResponseListener createUploadCallback() {
		return new HttpResponseHandler(this);
	}
	
	protected void onResponse(Object response) {
	}
	
	/**
	 * An override that does not assign body leaves parseResult with the earlier value.
	 */
	protected void onBodyReceived(byte[] data) {
		body = data;
	}
	
	/**
	 * 解析返回的数据<br/>
	 * 例如验证数据完整性、有效性，返回相应的测试结果<br/>
	 * 子类必须重写/实现此方法
	 * 
	 * @param buffer 返回的数据
	 * @return TestResult 测试结果
	 */
	protected abstract TestResult parseResult(byte[] buffer);

	protected TestResult failWith(ResultCode code, String reason) {
		return failWithResults(code, reason, null);
	}
	
	protected TestResult failWithResults(ResultCode code, String reason,
			NetTestItem[] generatedTasks) {
		// clientIp is cut by stripAfterComma before it goes into the result.
		return newResult(code, reason, proxyDetected,
				NetUtils.stripAfterComma(clientIp), generatedTasks);
	}

	protected TestResult failWithMessage(ResultCode code, String reason, String message) {
		log("结果：" + appendException(message));
		return failWithResults(code, reason, null);
	}

	protected String appendException(String result) {
		// Uses the same format as the download task: reason, a newline, "异常：" and the exception
		// text, or "异常" and the text alone when the reason is empty.
		if (error != null) {
			String message = error.toString();
			if (!TextUtils.isEmpty(message)) {
				if (TextUtils.isEmpty(result)) {
					result = "异常" + message;
				} else {
					result += "\n异常：" + message;
				}
			}
		}
		return result;
	}

}
