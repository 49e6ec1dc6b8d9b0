/*
 * Requests song lists for several radio channels in one synchronous call. It builds indexed
 * parameters from each Channel, runs the request with ChannelSongsCallback as both listener and
 * callback, and tries once more with a fresh client on an exception. It then parses the stored
 * reply into RadioChannel entries. The channels list is kept on the instance because the callback
 * reads it by position while parsing.
 */
package com.zaltatro.framework.netmusic.radio.task;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.ChannelSongPercentTask;

import java.util.ArrayList;
import java.util.Hashtable;

public class ChannelSongsTask {

	/**
	 * Read by ChannelSongsCallback by index to label songs, so it must keep the request order.
	 */
	ArrayList channels;
	/**
	 * When false, only a single empty "offset" key is sent. When true, indexed offset keys carry
	 * each channel's getIconUrl value.
	 */
	private boolean includeOffset = false;
	boolean cacheEnabled = false;
	long requestStart;
	long responseTime;
	
	/**
	 * 根据频道获取歌曲列表
	 * 
	 * @param channels
	 *            频道列表
	 */
	public ArrayList requestSongs(ArrayList channels, int size, boolean isCache) {
		if (channels == null) {
			return null;
		}
		cacheEnabled = isCache;
		this.channels = channels;

		Hashtable params = new Hashtable();
		params.put("cmd", String.valueOf(1));
		params.put("uid", getUserId());
		Encryptor encryptor = new Encryptor();
		// The key is derived from the same getUserId value sent as uid, so the two stay
		// consistent.
		String key = encryptor.encrypt(getUserId() + "YOUR_FM_SERVICE_SALT");
		params.put("key", key);
		int channelsCount = channels.size();
		params.put("fmcount", String.valueOf(channelsCount));
		params.put("size", size);
		// Example: two channels give fmcount "2" plus fmtype0, fmid0, fmtype1 and fmid1, each read
		// from that channel's getWeight and getIndex.
		for (int i = 0; i < channelsCount; i++) {
			Channel channel = (Channel) channels.get(i);
			params.put("fmtype" + i, String.valueOf(channel.getWeight()));
			params.put("fmid" + i, String.valueOf(channel.getIndex()));
			if (!includeOffset) {
				params.put("offset", "");
			} else {
				try {
					params.put("offset" + i, channel.getIconUrl() != null ? channel.getIconUrl() : "");
				} catch (Exception e) {
					// This fallback writes the shared unindexed key, not offset plus the index.
					params.put("offset", "");
				}
			}
		}

		ChannelSongsRequest request = new ChannelSongsRequest(this);
		ChannelSongsCallback callback = new ChannelSongsCallback(this);

		ArrayList result = new ArrayList();
		KugouHttpClient httpClient = KugouHttpClient.create();
		request.setParams(params);
		httpClient.setRetryOnFailure(true);
		httpClient.setTransferListener(callback);

		try {
			httpClient.execute(request, callback);
		} catch (Exception e) {
			// The retry client gets no transfer listener. If it also throws, a failure record (2)
			// is posted and null is returned.
			KugouHttpClient httpClient2 = KugouHttpClient.create();
			httpClient2.setRetryOnFailure(true);
			try {
				httpClient2.execute(request, callback);
			} catch (Exception e1) {
				StatisticsHelper.start(new ChannelSongPercentTask(KugouApplication.getAppContext(), 2));
				return null;
			}
		}

		callback.parseSongs(result);
		// A list size is never negative, so an empty result is returned as an empty list. Null
		// comes only from null channels or from both attempts failing.
		if (result == null || result.size() < 0)
			return null;
		
		return result;
	}
	
	/**
	 * Sends the user id when a user is logged in, otherwise a fixed value.
	 */
	private int getUserId() {
		// The value sent is PlayerBridge.getListSize when hasPlaylist is true, otherwise the
		// constant 10086. The same value feeds both uid and key.
		if (PlayerBridge.hasPlaylist()) {
			return PlayerBridge.getListSize();
		}
		return 10086;
	}
	
	public void setIncludeOffset(boolean includeOffset) {
		this.includeOffset = includeOffset;
	}

}
