/*
 * Fetches the radio channel categories synchronously. It sends cmd 12, using one
 * ChannelClassCallback as both the transfer listener and the response callback, and tries once
 * more with a fresh client if execute throws. It then parses whatever reply text the callback
 * stored. The callback writes the timing and cache fields back onto this instance, so one instance
 * serves one request at a time.
 */
package com.zaltatro.framework.netmusic.radio.task;

import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.ArrayList;
import java.util.Hashtable;

public class ChannelClassTask {
	
	/**
	 * Written only by the callback. It is true when the last reply changed the cached file.
	 */
	private boolean cacheUpdated = false;
	boolean cacheEnabled = false;
	long requestStart;
	long responseTime;
	
	public ArrayList requestClasses(boolean isCache, String source) {
		cacheEnabled = isCache;
		Hashtable params = new Hashtable();
		params.put("cmd", String.valueOf(12));

		ChannelClassRequest request = new ChannelClassRequest(this);
		ChannelClassCallback callback = new ChannelClassCallback(this, source);

		ArrayList channels = new ArrayList();
		KugouHttpClient httpClient = KugouHttpClient.create();
		request.setParams(params);
		httpClient.setRetryOnFailure(true);
		httpClient.setTransferListener(callback);
		
		try {
			httpClient.execute(request, callback);
		} catch (Exception e) {
			// This second client gets no transfer listener, so no timing is stamped. If it also
			// fails, parsing still runs on whatever text the callback holds.
			KugouHttpClient httpClient2 = KugouHttpClient.create();
			httpClient2.setRetryOnFailure(true);
			try {
				httpClient2.execute(request, callback);
			} catch (Exception e1) {
				
			}
		}

		callback.parseChannels(channels);
		// Failure and an empty category list both give null.
		if (channels == null || channels.size() <= 0)
			return null;
		return channels;
	}
	
	public boolean getCacheUpdated() {
		return cacheUpdated;
	}

	public void setCacheUpdated(boolean cacheUpdated) {
		this.cacheUpdated = cacheUpdated;
	}

}
