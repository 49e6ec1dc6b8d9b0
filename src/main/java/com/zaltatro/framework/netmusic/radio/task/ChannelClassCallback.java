/*
 * Turns the radio channel-category reply into Channel objects, optionally caches the raw reply on
 * disk, and records how long the request took. The HTTP client feeds handleBytes first, which
 * decodes the body as UTF-8 into responseJson. When the owner's cacheEnabled is set and status is
 * 1, it compares the reply with the cached file and rewrites the file only if they differ.
 * ChannelClassTask then calls parseChannels, which reads the stored text, so nothing is parsed
 * unless handleBytes ran. onRequestStart and onStatusCode stamp timestamps on the owner, and
 * onResponseDone turns them into a timing statistic.
 */
package com.zaltatro.framework.netmusic.radio.task;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.ChannelSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelClassCallback implements ResponseCallback, ResponseListener {

	/**
	 * Set only by handleBytes. Null or empty text makes parseChannels add nothing.
	 */
	private String responseJson;

	@Override
	public void handleResult(Object result) {
		parseChannels((ArrayList) result);
	}

	final ChannelClassTask owner;
	private String source;

	public ChannelClassCallback(ChannelClassTask owner, String source) {
		this.owner = owner;
		this.source = source;
	}

	public void parseChannels(ArrayList channels) {
		if (!TextUtils.isEmpty(responseJson)) {
			try {
				JSONObject jsonObject = new JSONObject(responseJson);

				int status = jsonObject.getInt("status");

				// Any non-zero status is parsed, but handleBytes caches only status 1.
				if (status != 0) {
					JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
					int length = jsonArray.length();

					for (int i = 0; i < length; i++) {
						jsonObject = jsonArray.getJSONObject(i);
						Channel channel = new Channel();

						// ChannelSongsCallback reads this source tag back by list position to
						// label each song.
						channel.setExtra(source);

						// Field names do not match the reply keys. For example, fmid is stored as
						// index and fmtype as weight, and ChannelSongsTask reads getIndex and
						// getWeight back to build its fmid and fmtype parameters.
						channel.setIndex(jsonObject.getInt("fmid"));
						channel.setKey(jsonObject.getString("fmname"));
						channel.setCount(jsonObject.getInt("classid"));
						channel.setLabel(jsonObject.getString("classname"));
						channel.setWeight(jsonObject.getInt("fmtype"));
						channel.setDisplayName(jsonObject.getString("imgurl"));
						channel.setOrder(jsonObject.getInt("heat"));
						channel.setShortName(jsonObject.getString("banner"));
						channel.setPath(jsonObject.getString("isnew"));
						channel.setUrl(jsonObject.getString("addtime"));
						// A missing or non-integer description gives mode 0 instead of dropping
						// the channel. A missing field above throws and ends the whole loop.
						try {
							channel.setMode(jsonObject.getInt("description"));
						} catch (Exception e) {
							channel.setMode(0);
						}

						channels.add(channel);
					}
				}
			} catch (JSONException e) {
				// Channels added before the failing entry stay in the caller's list.
				LogUtil.logInfo("电台分类解释错误---" + e.toString());
			}
		}
	}

	@Override
	public void handleBytes(byte[] data) {
		// Empty or null data leaves responseJson as it was.
		if (data != null && data.length > 0) {

			String response;
			try {
				response = new String(data, "UTF-8");
				responseJson = response;

				if (owner.cacheEnabled && !TextUtils.isEmpty(response)) {
					int status = 0;

					// If the body is not JSON, status stays 0 and nothing is cached. Status 0
					// returns early, but responseJson is already stored.
					try {
						JSONObject jsonObject = new JSONObject(response);
						status = jsonObject.getInt("status");
						if (status == 0) {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (status == 1) {
						try {
							// The flag is reset only after the cached copy is read, and set true
							// only when the new text differs and was written. If the read throws,
							// the flag keeps its previous value.
							FileUtils.createFile(DirectoryPaths.CHANNELS_V3_DIR, 0);
							byte[] tData = FileUtils.readBytes(DirectoryPaths.CHANNELS_V3_DIR);
							String tResponse;
							tResponse = new String(tData, "UTF-8");
							owner.setCacheUpdated(false);
							if (!response.equals(tResponse)) {
								FileUtils.writeBytes(DirectoryPaths.CHANNELS_V3_DIR, data);
								LogUtil.logDebug("电台频道Json缓存写入磁盘完毕");
								owner.setCacheUpdated(true);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (UnsupportedEncodingException e) {

			}

		}
	}

	@Override
	public void onRequestStart() {
		owner.requestStart = System.currentTimeMillis();
	}

	@Override
	public void onReadStart() {

	}

	@Override
	public void onReadEnd() {

	}

	@Override
	public void onResponseDone() {
		// Without a 200 or 206 status during this request, responseTime is 0 or older than
		// requestStart, so nothing is recorded.
		if (owner.responseTime - owner.requestStart > 0) {
			StatisticsHelper.start(new ChannelSongTimeTask(KugouApplication.getAppContext(), owner.responseTime - owner.requestStart));
		}
	}

	@Override
	public void onStatusCode(int statusCode) {
		// A 206 partial response counts as success for timing.
		if (statusCode == 200 || statusCode == 206) {
			owner.responseTime = System.currentTimeMillis();
		}
	}
}
