/*
 * Runs one HTTP request at a time over an Apache HttpClient, reports the outcome, and first checks
 * song, music and MV requests against a region check (at most one failed check per second) and the
 * offline flag. execute and executeStream share one flow: the region gate, registering as a
 * network-state observer, then doRequest or doStreamRequest. Those call openResponse and then
 * readEntity or readEntityStream. On failure the connection manager is shut down, a new client is
 * built and the call recurses while requestCount stays below maxRetries. downloadStage records how
 * far a request got so that mapErrorCode can turn a failure into a NetStatus, and trafficBytes
 * collects the bytes read for TrafficMonitor. These per-request values are instance fields that
 * each call resets or updates, so overlapping calls on one instance share them.
 */
package com.zaltatro.framework.common.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.app.bytecounter.ByteCountHelper;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mv.loader.MvUrlRequest;
import com.zaltatro.framework.common.protocol.BackupCheckChinaIpRequest;
import com.zaltatro.framework.common.protocol.CheckChinaIpRequest;
import com.zaltatro.framework.common.protocol.ChinaIpResponseHandler;
import com.zaltatro.framework.common.protocol.ChinaIpResult;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.download.netstatus.NetStatus;
import com.zaltatro.framework.nettest.NetTestManager;
import com.zaltatro.framework.service.url.NetMusicBaseRequest;
import com.zaltatro.framework.service.url.NetSongUrlRequest;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.tasks.DownloadFlowTask;
import com.zaltatro.framework.traffic.TrafficMonitor;
import com.zaltatro.framework.traffic.TrafficType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class KugouHttpClient implements Observer {
	private final String logTag = "KGHttpClient";
	/**
	 * Timeouts are in milliseconds. loadConfig replaces these defaults from ServerConfig by
	 * network type, and reconfigure can override them later.
	 */
	private int connectTimeout = 10000;
	private int readTimeout = 10000;
	/**
	 * A failed attempt is retried only when this is true and requestCount is still below
	 * maxRetries. With maxRetries capped at 2, a call makes at most two attempts, and a value of 1
	 * or less means no retry.
	 */
	private boolean retryOnFailure;
	private int maxRetries = 1;
	/**
	 * Counts attempts in the current execute chain. It is incremented before each attempt and
	 * reset to 0 by release.
	 */
	private int requestCount;
	private ResponseCallback transferListener;
	private UrlListener urlListener;
	private boolean cancelled;
	private boolean resTagEnabled;
	/**
	 * 0 means not connected yet, 1 means the status was accepted, and 2 means the body is being
	 * read. mapErrorCode maps the stage at which a failure happened.
	 */
	private int downloadStage = 0;
	private HttpClient httpClient;
	/**
	 * Package-private so that TransferCounter can add streamed byte counts. doRequest and
	 * doStreamRequest reset it to 0 and hand it to TrafficMonitor.stopTraffic.
	 */
	long trafficBytes; // 本次请求的下载量记录
	
	private static Object timeLock = new Object();
	/**
	 * Shared by all instances. It stores when a region check last returned false, and 0 means no
	 * failed check has been recorded yet.
	 */
	private static long lastCheckNanos;
	
	/**
	 * 创建客户端工厂方法
	 */
	public static KugouHttpClient create() {
		return new KugouHttpClient();
	}
	
	private KugouHttpClient() {
		// 读取默认的配置参数
		loadConfig();
		// 创建底层HTTP协议客户端
		httpClient = createClient();
	}
	
	/**
	 * 决定请求失败时是否重试
	 * @param retryOnFailure 是否重试
	 */
	public void setRetryOnFailure(boolean retryOnFailure) {
		this.retryOnFailure = retryOnFailure;
	}
	
	/**
	 * 设置取消标记，之后的请求不再做网络服务检查
	 */
	public void cancel() {
		// Once set, later calls skip the region and offline checks for the life of this instance.
		cancelled = true;
	}
	
	/**
	 * 设置请求过程的回调
	 */
	public void setTransferListener(ResponseCallback transferListener) {
		this.transferListener = transferListener;
	}
	
	/**
	 * 设置请求参数和URL的回调
	 */
	public void setUrlListener(UrlListener urlListener) {
		this.urlListener = urlListener;
	}
	
	/**
	 * 通过HTTP协议访问请求指定的地址
	 * @param request 请求的目标地址和执行细节定义
	 * @param handler 返回数据的处理调用者
	 */
	public void execute(Request request, ResponseListener handler) {
		// Reset on every call. It is turned on again below either by the URL marker or by a
		// ResTagRequest.
		resTagEnabled = false;
		if(!cancelled) {
			try {
				// Only song URL, music and MV requests go through the region gate, and null
				// requests skip it.
				if(isSupportedRequest(request)) {
					boolean serviceOk = true;
					int errorCode = 0;
					long nanos = currentNanos();
					synchronized(KugouHttpClient.class) {
						// A check runs only while the region is unconfirmed and either no failed
						// check is recorded or the last one is more than a second old. The class
						// lock keeps two clients from checking at the same time. Example: a failed
						// check at time t stores t, and a request at t plus 0.5 s takes the else
						// branch without checking.
						if(!PlayerBridge.isChinaIpChecked() && (lastCheckNanos == 0 || nanos > lastCheckNanos + 1000000000L)) {
							try {
								serviceOk = checkServerAvailable();
								errorCode = 0;
							} catch(Exception e) {
								// Status code 2 is the WiFi login-page case raised by readEntity.
								// It is kept as errorCode 1 so that the broadcast below uses type
								// 4 instead of 3. Any other exception counts as a passed check.
								if(e instanceof HttpStatusException && ((HttpStatusException)e).getStatusCode() == 2) {
									serviceOk = true;
									errorCode = 1;
								} else {
									serviceOk = true;
									errorCode = 0;
								}
							}
							// Only a check that returned false records its time, and that starts
							// the one-second back-off.
							if(!serviceOk) {
								lastCheckNanos = currentNanos();
								serviceOk = false;
							}
						} else {
							serviceOk = false;
						}
					}
					// After a check that passed or threw, the BackgroundServiceManager flag
					// decides. Otherwise the PlayerBridge flag decides. A false flag broadcasts a
					// tip type and aborts the request.
					if(serviceOk ? !BackgroundServiceManager.isChinaIpFlag() : !PlayerBridge.isChinaIpFlag()) {
						if(PlayerBridge.isChinaIpChecked()) {
							broadcastNetState(1, request);
						} else {
							if(errorCode == 0) {
								broadcastNetState(3, request);
							} else {
								broadcastNetState(4, request);
							}
						}					
						throw new IllegalStateException("can not use kugou net service");
					}
				}
				
				// 离线模式下不允许访问网络
				if(!PlayerBridge.isNetworkAllowed()) {
					// Unlike executeStream, which returns quietly when offline, execute throws
					// here.
					throw new IllegalStateException("network is offline-mode");
				}
			} catch(Exception e) {
				// Only an IOException is reported, as NET_URL_CANT_OPEN, before the rethrow.
				// Exceptions thrown in this block skip the try/finally below, so no release or
				// second report follows.
				if(e instanceof IOException) {
					reportResult(request, NetStatus.NET_URL_CANT_OPEN);		
				}
				throw e;
			}
		} else {
			// When cancelled, the res tag is enabled only if the URL already contains
			// with_res_tag=1 after its first character.
			if(request.getUrl().indexOf("with_res_tag=1") > 0) {
				resTagEnabled = true;
			}
		}
		
		// A ResTagRequest overrides whatever was set above with the server config switch.
		if(request instanceof ResTagRequest) {
			resTagEnabled = ServerConfig.getInstance().isEnableResTag();
		}
		
		// Only an IOException changes this value, and mapErrorCode picks the value from
		// downloadStage at the time of failure.
		NetStatus netStatus = NetStatus.NET_OK;
		try {
			// 监听网络状态
			NetworkStateManager.getInstance().addObserver(this);
						
			// 请求计数
			requestCount++;
			
			doRequest(request, handler);
		} catch(Exception e) {
			if(e instanceof IOException) {
				netStatus = mapErrorCode(downloadStage, e);
				
				if(netStatus == NetStatus.NET_URL_NO_KUGOU_RES_TAG) {
					LogUtil.logError("restag", "" + request.getUrl());
				}
			}
			
			e.printStackTrace();
			
			// 出现异常，必须停止连接
			httpClient.getConnectionManager().shutdown();
		
			// 满足条件后重试
			if(requestCount < maxRetries && retryOnFailure) {				
				LogUtil.logDebug(logTag, "retry...");
				
				// 重建底层客户端
				httpClient = createClient();
				
				// 递归重试
				execute(request, handler);
			} else {
				// Rethrows the original exception unwrapped, even when it is a checked one.
				throw sneakyThrow(e);
			}
		} finally {
			// 释放资源
			release();
			
			// 停止监听网络状态
			NetworkStateManager.getInstance().deleteObserver(this);
			
			// The retry runs inside the catch, so each attempt's finally runs and each attempt is
			// reported separately.
			reportResult(request, netStatus);
		}
	}

	/**
	 * stream handler
	 * @param request
	 * @param streamHandler
	 */
	public void executeStream(Request request, StreamResponseHandler streamHandler) {
		// Same gate and retry flow as execute. However, resTagEnabled is not reset or set here, so
		// openResponse uses whatever value the previous execute left on this instance.
		if(!cancelled) {
			try {
				if(isSupportedRequest(request)) {
					boolean serviceOk = true;
					int errorCode = 0;
					long nanos = currentNanos();
					synchronized(KugouHttpClient.class) {
						if(!PlayerBridge.isChinaIpChecked() && (lastCheckNanos == 0 || nanos > lastCheckNanos + 1000000000L)) {
							try {
								serviceOk = checkServerAvailable();
								errorCode = 0;
							} catch(Exception e) {
								if(e instanceof HttpStatusException && ((HttpStatusException)e).getStatusCode() == 2) {
									serviceOk = true;
									errorCode = 1;
								} else {
									serviceOk = true;
									errorCode = 0;
								}
							}
							if(!serviceOk) {
								lastCheckNanos = currentNanos();
								serviceOk = false;
							}
						} else {
							serviceOk = false;
						}
					}
					if(serviceOk ? !BackgroundServiceManager.isChinaIpFlag() : !PlayerBridge.isChinaIpFlag()) {
						if(PlayerBridge.isChinaIpChecked()) {
							broadcastNetState(1, request);
						} else {
							if(errorCode == 0) {
								broadcastNetState(3, request);
							} else {
								broadcastNetState(4, request);
							}
						}					
						throw new IllegalStateException("can not use kugou net service");
					}
				}
				
				// 离线模式下直接返回
				if(!PlayerBridge.isNetworkAllowed()) {
					// Offline returns without a request, an exception or a report.
					return;
				}
			} catch(Exception e) {
				if(e instanceof IOException) {
					reportResult(request, NetStatus.NET_URL_CANT_OPEN);	
				}
				throw e;
			}
		}
		
		NetStatus netStatus = NetStatus.NET_OK;
		try {
			// 监听网络状态
			NetworkStateManager.getInstance().addObserver(this);
						
			// 请求计数
			requestCount++;
			
			doStreamRequest(request, streamHandler);
		} catch(Exception e) {
			if(e instanceof IOException) {
				netStatus = mapErrorCode(downloadStage, e);
			}
			
			// 出现异常，必须停止连接
			httpClient.getConnectionManager().shutdown();
		
			// 满足条件后重试
			if(requestCount < maxRetries && retryOnFailure) {				
				LogUtil.logDebug(logTag, "retry...");
				
				// 重建底层客户端
				httpClient = createClient();
				
				// 递归重试
				executeStream(request, streamHandler);
			} else {
				throw sneakyThrow(e);
			}
		} finally {
			// 释放资源
			release();
			
			// No deleteObserver is needed here because release already removes the observer.
			reportResult(request, netStatus);
		}
	}
	
	/**
	 * 释放客户端资源
	 */
	public void release() {
		// Called from the finally blocks and from update when the network drops. It shuts the
		// manager down, resets the attempt counter and stops observing.
		httpClient.getConnectionManager().shutdown();
		
		requestCount = 0;
		
		// 停止监听网络状态
		NetworkStateManager.getInstance().deleteObserver(this);
	}

	/**
	 * 发出请求
	 */
	private void doRequest(Request request, ResponseListener handler) throws Exception {
		// Stage 0 means a failure before a status is accepted maps to NET_URL_CANT_OPEN.
		downloadStage = 0; //网络断开或者取消下载
		trafficBytes = 0;
		// DownloadFlowTask requests are left out of protocol traffic accounting.
		if(!(request instanceof DownloadFlowTask)){
			TrafficMonitor.getInstance().startTraffic(TrafficType.TRAFFIC_PROTOCOL);
		}
		
		try{
	    	// 创建协议请求并交给指定的处理者处理返回值
			HttpResponse response = openResponse(request);
			int httpStatus = response.getStatusLine().getStatusCode();
	    	// A ResponseFilter handler can reject the status. A rejected status, or an accepted
	    	// status other than 200 or 206, reads no body and still reaches onResponseDone without
	    	// an error.
	    	if(acceptStatusCode(httpStatus, handler)) {
	    		if(httpStatus == HttpStatus.SC_OK || httpStatus == HttpStatus.SC_PARTIAL_CONTENT) {
	        		downloadStage = 1; // 连接成功
	        		// A rejected Content-Type throws status code 1 while at stage 1, which
	        		// mapErrorCode turns into NET_URL_WRONG_CONTENT.
	        		if(acceptResponse(response, handler)) {	        		    
	        		    downloadStage = 2; // 数据下载中    
	        			if(handler != null) {
	        				// A null handler skips reading the body.
	        				readEntity(response.getEntity(), handler);
	        			}
	        		} else {
	        			// 不是预期的数据
	    				throw new HttpStatusException(1, "wrong Content-Type", response.getHeaders("Content-Type"));							
	    			}
	        	}
	    	}
	    	
	        // 执行完毕回调
			if(transferListener != null) {
				transferListener.onResponseDone();
			}
		}finally{
			// Runs on failure as well, so partly counted trafficBytes are still passed on.
			if(!(request instanceof DownloadFlowTask)){
				TrafficMonitor.getInstance().stopTraffic(TrafficType.TRAFFIC_PROTOCOL, this.trafficBytes);
			}
		}
	}

	/**
	 * 发出请求
	 * @param request
	 * @param streamHandler
	 */
	private void doStreamRequest(Request request, StreamResponseHandler streamHandler) throws Exception {
		// Mirrors doRequest, but during readEntityStream the counter fills trafficBytes while the
		// handler reads.
		downloadStage = 0; //网络断开或者取消下载
		trafficBytes = 0;
		if(!(request instanceof DownloadFlowTask)){
			TrafficMonitor.getInstance().startTraffic(TrafficType.TRAFFIC_PROTOCOL);
		}
		
		try{
	    	// 创建协议请求并交给指定的处理者处理返回值
			HttpResponse response = openResponse(request);
			int httpStatus = response.getStatusLine().getStatusCode();
	    	if(acceptStatusCode(httpStatus, streamHandler)) {
	    		if(httpStatus == HttpStatus.SC_OK || httpStatus == HttpStatus.SC_PARTIAL_CONTENT) {
	        		downloadStage = 1; // 连接成功
	        		if(acceptResponse(response, streamHandler)) {	        		    
	        		    downloadStage = 2; // 数据下载中    
	        			if(streamHandler != null) {
	        				readEntityStream(response.getEntity(), streamHandler);
	        			}
	        		} else {
	        			// 不是预期的数据
	    				throw new HttpStatusException(1, "wrong Content-Type", response.getHeaders("Content-Type"));							
	    			}
	        	}
	    	}
	    	
	        // 执行完毕回调
			if(transferListener != null) {
				transferListener.onResponseDone();
			}
		}finally{
			if(!(request instanceof DownloadFlowTask)){
				TrafficMonitor.getInstance().stopTraffic(TrafficType.TRAFFIC_PROTOCOL, this.trafficBytes);
			}
		}
	}

	private HttpResponse openResponse(Request request) throws Exception {
		String baseUrl = request.getUrl();
		String params = request.getQueryString();
		LogUtil.logDebug(logTag, baseUrl + params);
		HttpUriRequest httpRequest;
		// For GET, the URL and query string are joined without adding a separator. POST sends the
		// request entity to the bare URL and ignores the query string.
		if("GET".equalsIgnoreCase(request.getMethod())) {
			String url = baseUrl + params;
			// The res tag goes after the query string, joined with '&' or '?' by appendResTag.
			if(resTagEnabled) {
				url = appendResTag(url);
			}
			// On a first attempt the counter is still 0 while checkServerAvailable runs, so those
			// region-check URLs are not passed to the listener.
			if(requestCount > 0 && urlListener != null) {
				urlListener.onGetUrl(url);
			}
			httpRequest = new HttpGet(new URI(url));
		} else {
			String url = baseUrl;
			if(resTagEnabled) {
				url = appendResTag(url);
			}
			if(requestCount > 0 && urlListener != null) {
				urlListener.onPostUrl(url);
			}
			httpRequest = new HttpPost(new URI(url));
			((HttpPost)httpRequest).setEntity(request.getEntity());
		}
		httpRequest.addHeader("User-Agent", buildUserAgent(request));
		httpRequest.addHeader("Accept-Encoding", "gzip, deflate");
		// 通知请求连接开始
		if(transferListener != null) {
			transferListener.onRequestStart();
		}
		// The status reaches the listener before any ResponseFilter sees it.
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		if(transferListener != null) {
			transferListener.onStatusCode(httpResponse.getStatusLine().getStatusCode());
		}
		return httpResponse;
	}

	private void readEntity(HttpEntity entity, ResponseListener handler) throws Exception {
		if(transferListener != null) {
			transferListener.onReadStart();
		}		
		
		byte[] data;
		if(isGzipEncoded(entity)) {
			data = EntityUtils.toByteArray(new EntityInputStream(entity));
		} else {
			data = EntityUtils.toByteArray(entity);
		}
		if(data != null) {
			// Uses the full array length, taken before res-tag extraction trims the data.
			trafficBytes = data.length;
		}
		
		if(transferListener != null) {
			transferListener.onReadEnd();
		}
		
		// 出现WIFI登录页或跳转到广告页时认为连接不能打开
		if(isWispLoginPage(data)) {
			downloadStage = 1;
			String msg = "WiFi found `WISPAccessGatewayParam', need login";
			LogUtil.logDebug("", msg);
			throw new HttpStatusException(2, msg, data);
		}
		
		// 检测并提取资源正文
		if(resTagEnabled) {
			// Example: a body of ab, the start marker, xy, then the end marker, gives the handler
			// only xy. A missing marker throws status code 3, which maps to
			// NET_URL_NO_KUGOU_RES_TAG at stage 2.
			byte[] resContent = extractResContent(data);
			if(resContent == null) {
				throw new HttpStatusException(3, "", data);
			} else {
				data = resContent;
			}
		}
		handler.handleBytes(data);
		// Counts the possibly trimmed array, so this total can be smaller than trafficBytes.
		recordTraffic(data);
	}

	/**
	 * 读取Entity Stream
	 */
	private void readEntityStream(HttpEntity entity,
			StreamResponseHandler streamHandler) throws Exception {
		
		if(transferListener != null) {
			transferListener.onReadStart();
		}
		
		InputStream is;
		if(isGzipEncoded(entity)) {
			is = new GZIPInputStream(entity.getContent());
		} else {
			is = entity.getContent();
		}
		
		// The content length is the entity's own, which is the compressed size for gzip and
		// negative when unknown. This path does no login-page or res-tag check.
		streamHandler.readStream(is, entity.getContentLength(), new TransferCounter(this));
		
		if(transferListener != null) {
			transferListener.onReadEnd();
		}
	}

    private boolean isGzipEncoded(HttpEntity entity) {
    	if(entity != null) {
			Header header = entity.getContentEncoding();
			// Case-insensitive substring match, so any encoding value containing gzip counts. A
			// missing entity or header gives false.
			return header != null && header.getValue() != null &&
				header.getValue().toLowerCase().indexOf("gzip") != -1;
		}
    	return false;
	}

	private void recordTraffic(byte[] data) {
		if(data != null) {
	        // 流量统计
			ByteCountHelper.addBytes(data.length);
		}
	}
	
	/**
	 * Chooses one of three ServerConfig timeout and retry sets by network type. Types that match
	 * neither earlier test get the G2 set.
	 */
	private void loadConfig() {
		String netType = CommonUtils.getNetworkType(KugouApplication.getAppContext());
		if("wifi".equals(netType)) {
			connectTimeout = ServerConfig.getInstance().getWifiConnTimeout();
			readTimeout = ServerConfig.getInstance().getWifiReadTimeout();
			maxRetries = ServerConfig.getInstance().getWifiTryNum();
		} else if("".equals(netType)) {
			connectTimeout = ServerConfig.getInstance().getG3ConnTimeout();
			readTimeout = ServerConfig.getInstance().getG3ReadTimeout();
			maxRetries = ServerConfig.getInstance().getG3TryNum();
		} else {
			connectTimeout = ServerConfig.getInstance().getG2ConnTimeout();
			readTimeout = ServerConfig.getInstance().getG2ReadTimeout();
			maxRetries = ServerConfig.getInstance().getG2TryNum();
		}
		// 最多试两次
		if(maxRetries > 2) {
			maxRetries = 2;
		}
	}

	private HttpClient createClient() {
        HttpClient httpclient = new DefaultHttpClient();
		HttpParams httpParams = httpclient.getParams();
		// With Expect: 100-continue off, POST bodies are sent without waiting for an interim
		// reply.
		httpParams.setParameter(
				CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		// Timeouts are read when the client is created, which is why reconfigure rebuilds the
		// client.
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
		// With a proxy enabled, traffic is routed through the configured proxy host on port 80.
		if(CommonUtils.isProxyEnabled(KugouApplication.getAppContext())) {
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, 
					new HttpHost(ServerConfig.getInstance().getCmwapProxyHost(), 80, "http"));
		}
		return httpclient;
	}
	
	/**
	 * 处理网络状态变化事件
	 */
	@Override
	public void update(Observable observable, Object event) {
		if(observable instanceof NetworkStateManager) {
			NetworkStateEvent networkStateEvent = (NetworkStateEvent)event;
			switch(networkStateEvent.getType()) {
			case 2:
				// For event type 2 the data must be an Integer, and 1 triggers release. That shuts
				// down the manager, and with it the connection of any request in progress.
				int e = (Integer)networkStateEvent.getData();
				// 连接断开时释放资源
				if(e == 1) {
					release();
				}
				break;
			default:
				break;
			}
		}
	}

	public void reconfigure(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		httpClient = createClient();
	}

	/**
	 * Runs up to two region checks through doRequest on this instance. This overwrites
	 * downloadStage and trafficBytes and counts as protocol traffic.
	 */
	private boolean checkServerAvailable() throws Exception {
		ChinaIpResult result = new ChinaIpResult();
		Context context = KugouApplication.getAppContext();
		String deviceId = CommonUtils.getDeviceId(context);
		ClientInfo clientInfo = CommonUtils.getClientInfo(context);
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("cmd", "508");
		params.put("plat", clientInfo.getPlatform());
		params.put("version", clientInfo.getVersion());
		params.put("", deviceId);
		
		try {
			CheckChinaIpRequest request = new CheckChinaIpRequest();
			request.setParams(params);
			ResponseListener handler = new ChinaIpResponseHandler();
			doRequest(request, handler);
			handler.handleResult(result);
		} catch(Exception e) {
			// Only status code 2 propagates. Any other failure counts as a pass, so the backup
			// check still runs.
			if(e instanceof HttpStatusException 
					&& ((HttpStatusException)e).getStatusCode() == 2) {
				throw e;
			}
			
			// 网络通用检查，兼容一下
		    result.setValue(true);
		}
		
		// The backup check runs only while the result is still true. Example: if the primary check
		// fails with an IOException, the value becomes true, the backup runs, and the backup's
		// false becomes the return value.
		if(result.getValue()) {
    		try {
    			BackupCheckChinaIpRequest request = new BackupCheckChinaIpRequest();
    			request.setParams(params);
    			ResponseListener handler = new ChinaIpResponseHandler();
    			doRequest(request, handler);
    			handler.handleResult(result);
    		} catch(Exception e) {
    			if(e instanceof HttpStatusException 
    					&& ((HttpStatusException)e).getStatusCode() == 2) {
    				throw e;
    			}
    			
    			// 网络通用检查，兼容一下
    		    result.setValue(true);
    		}
		}

		return result.getValue();
	}
	
	private boolean isSupportedRequest(Request request) {
		return request != null &&
				(request instanceof NetSongUrlRequest ||
						request instanceof NetMusicBaseRequest ||
						request instanceof MvUrlRequest);
	}

	private static long currentNanos() {
		synchronized(timeLock) {
			return System.nanoTime();
		}
	}

	/**
	 * Sends the tip broadcast with its type: 1 when the region was already checked, 3 after a
	 * passing check, and 4 after a login page. MV requests then also get an exit-MV broadcast, and
	 * other requests get list-changed and stop-net-song broadcasts.
	 */
	private void broadcastNetState(int actionNum, Request request) {
		CommonUtils.setExitType(actionNum);
		Context context = KugouApplication.getAppContext();
		context.sendBroadcast(new Intent("com.zaltatro.android.show_forbidden_tips").putExtra("forbidden_type", actionNum));
		if(request instanceof MvUrlRequest) {
			Intent intent = new Intent("com.zaltatro.android.action_exit_mv_play");
			context.sendBroadcast(intent);
		} else {
			Intent intent = new Intent("com.zaltatro.android.music.listchanged");
			context.sendBroadcast(intent);
			intent = new Intent("com.zaltatro.android.action_stop_play_net_song");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Only the first Content-Type header is offered, and null is offered when there is none. A
	 * filter that throws counts as accepting, and handlers that are not filters accept everything.
	 */
	private boolean acceptResponse(HttpResponse response, Object dataHandler) {
		try {
			if(dataHandler instanceof ResponseFilter) {
				Header[] contentTypes = response.getHeaders("Content-Type");
				if(contentTypes == null || contentTypes.length == 0) {
					return ((ResponseFilter)dataHandler).acceptContentType(null);
				} else {
					return ((ResponseFilter)dataHandler).acceptContentType(contentTypes[0].getValue());
				}
			}
		} catch(Exception e) {
		}
		return true;
	}

	private boolean acceptStatusCode(int statusCode, Object dataHandler) {
		if(dataHandler instanceof ResponseFilter) {
			return ((ResponseFilter)dataHandler).acceptStatusCode(statusCode);
		}
		// Handlers that are not filters accept every status, but a body is read only for 200 or
		// 206.
		return true;
	}

	/**
	 * Null or empty data gives false. Data containing the gateway marker gives true, and otherwise
	 * containsLoginTag decides.
	 */
	private boolean isWispLoginPage(byte[] data) {
		boolean ret = false;
		if(data != null && data.length != 0) {
			ret = true;
			
			// 是否包含`<WISPAccessGatewayParam'
			if(indexOfBytes(data, 0, "<WISPAccessGatewayParam".getBytes()) >= 0) {
				return true;
			}
			
			// 是否包含登录url和start页url
			if(!containsLoginTag(data)) {
				ret = false;
			}
		}
		return ret;
	}

	private boolean containsLoginTag(byte[] data) {
		// 登录URL和开始页URL的特征
		if(indexOfBytes(data, 0, "".getBytes()) >= 0) {
			if(indexOfBytes(data, 0, new byte[]{}) >= 0 &&
					indexOfBytes(data, 0, new byte[]{}) >= 0) {
				return true;
			} else if(indexOfBytes(data, 0, new byte[]{}) >= 0 &&
					indexOfBytes(data, 0, new byte[]{}) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 查找<!--KG_TAG_RES_START-->和<!--KG_TAG_RES_END-->之间的正文
	 * @param data
	 * @return
	 */
	private byte[] extractResContent(byte[] data) {
		// Example: for ab, the 23-byte start marker, xy, then the end marker, the start marker is
		// found at 2, so startPos is 25. The end marker is at 27, giving two bytes, xy. If either
		// marker is missing, or the data is null or empty, the result is null. Adjacent markers
		// give an empty array, which readEntity accepts.
		byte[] content = null;
		if(data != null && data.length != 0) { 
			int startPos = 0;
			int pos = indexOfBytes(data, 0, "<!--KG_TAG_RES_START-->".getBytes());
			if(pos < 0) {
				return null;
			}
			pos += "<!--KG_TAG_RES_START-->".length();
			startPos = pos;
			
			if((pos = indexOfBytes(data, pos, "<!--KG_TAG_RES_END-->".getBytes())) < 0) {
				return null;
			}
			if(pos < startPos) {
				return null;
			}
			content = new byte[pos - startPos];
			pos = startPos;
			for(int i=0; i<content.length; i++) {
				content[i] = data[pos++];
			}
		}
		return content;
	}

	/**
	 * Checks only that the first byte does not occur again, and other repeated bytes are ignored.
	 * Example: 1,2,2 gives true, and 1,2,1 gives false.
	 */
	private boolean isAllBytesUnique(byte[] data) {
		if(data == null || data.length == 0) {
			return false;
		}
		
		byte c = data[0];
		boolean unique = true;
		for(int i=1; i<data.length; i++) {
			if(data[i] == c) {
				unique = false;
				break;
			}
		}
		return unique;
	}

	/**
	 * Returns -1 for null or empty input and when the data from offset is shorter than sub.
	 */
	private int indexOfBytes(byte[] data, int offset, byte[] sub) {
		if(data == null || data.length == 0 || sub == null || sub.length == 0 ||
				data.length < (offset + sub.length)) {
			return -1;
		}
		
		int index = offset;
		byte headByte = sub[0];
		boolean isUnique = isAllBytesUnique(sub);
		while(index + sub.length <= data.length) {
			int next = index + 1;
			if(data[index] == headByte) {
				int j = 0;
				while(j < sub.length) {
					if(data[index + j] != sub[j]) {
						// 首字节在子串中不重复时，可跳过已匹配的部分
						if(isUnique) {
							// The skip is possible because data between index and index+j matched
							// sub[1..j-1], and none of those bytes equals the first byte. Example:
							// searching aab for ab, the mismatch at j=1 jumps to index 1, which
							// matches.
							next = index + j;
						}
						break;
					}
					j++;
				}
				if(j == sub.length) {
					return index;
				}
			}
			index = next;
		}
		
		return -1;
	}

	private String buildUserAgent(Request request) {
		String ua = CommonUtils.getUserAgent();
		String uaExtra = request.getName();
		// A non-empty request name is appended after a dash.
		if(!TextUtils.isEmpty(uaExtra)) {
			ua = ua + "-" + uaExtra;
		}
		return ua;
	}
	
	/**
	 * 添加包检测标记
	 */
	public static String appendResTag(String url) {
		String resTag = "";
		if(TextUtils.isEmpty(url)) {
			return resTag;
		} else {
			// Example: /p?a=1 becomes /p?a=1&with_res_tag=1, and /p becomes /p?with_res_tag=1.
			if(url.indexOf('?') >= 0) {
				url += '&';
			} else {
				url += '?';
			}
			resTag = url + "with_res_tag=1";
		}
		return resTag;
	}
	
	/**
	 * 根据请求所处阶段转换为错误码
	 * @see NetStatus
	 */
	private NetStatus mapErrorCode(int stage, Exception e) {
    	// Stage 0 maps to NET_URL_CANT_OPEN and stage 1 to NET_URL_WRONG_CONTENT. Stage 2 maps to
    	// the res-tag status for status code 3 and to a broken read otherwise. Any other stage
    	// stays NET_OK.
    	NetStatus netStatus = NetStatus.NET_OK;
    	switch(stage) {
    	case 0:
    		netStatus = NetStatus.NET_URL_CANT_OPEN;
    		break;
		case 1:
			netStatus = NetStatus.NET_URL_WRONG_CONTENT;
			break;
		case 2:
			if(e instanceof HttpStatusException
					&& ((HttpStatusException)e).getStatusCode() == 3) {
				netStatus = NetStatus.NET_URL_NO_KUGOU_RES_TAG;
			} else {
				netStatus = NetStatus.NET_URL_READ_BREAK_OFF;
			}
			break;
    	}
    	return netStatus;
    }

	// 统计上报下载结果
	private void reportResult(Request request, NetStatus netStatus) {
		// Requests that NetTestManager excludes by name are never reported.
		if(!NetTestManager.isExcluded(request.getName())) {
			try {
				final Context context = KugouApplication.getAppContext();
				String netType = CommonUtils.getNetworkType(context);
				
				// 请求失败且网络类型未知时，转为“无网络”
				if(netStatus != NetStatus.NET_OK &&
						"unknown".equals(netType)) {
					netStatus = NetStatus.NET_NO_NETWORK;
				}
				
				String url = request.getUrl();
				// A trailing '?' is dropped before the encrypted GET query is appended. POST
				// bodies are appended only when the request failed.
				if(url.length() > 0 && url.charAt(url.length() - 1) == '?') {
					url = url.substring(0, url.length() - 1);
				}
				if("GET".equalsIgnoreCase(request.getMethod())) {
					Encryptor encryptor = new Encryptor();
					url += "?get=" + encryptor.encrypt(request.getQueryString(), "UTF-8");
				} else {
					if(netStatus != NetStatus.NET_OK) {
						try {
							HttpEntity entity = request.getEntity();
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							entity.writeTo(baos);
							Encryptor encryptor = new Encryptor();
							url += "?post=" + encryptor.encrypt(baos.toByteArray());
						} catch (UnsupportedEncodingException e) {
						}
					}
				}
				
				PlayerBridge.reportNetStatus(url, 
						 netStatus, request instanceof ReportableRequest);
			} catch(Exception e) {
				// Reporting errors are printed, not thrown, so reporting cannot change the outcome
				// of the request.
				e.printStackTrace();
			}
		}
	}

	// 不声明受检异常地抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generic erasure lets a checked exception through without declaring it. The return type
		// lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
