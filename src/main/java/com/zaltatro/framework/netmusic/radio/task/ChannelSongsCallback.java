/*
 * Turns the radio-songs reply into RadioChannel entries that hold KGSong objects, caches the raw
 * reply, and reports fetch-success and timing statistics. handleBytes stores the UTF-8 text,
 * writes it to the songs cache file when caching is on and status is 1, and posts a success or
 * empty record. ChannelSongsTask calls parseSongs after the request. It matches reply entries to
 * the owner's channels list by position to label songs with each channel's source tag. Timing uses
 * the owner's requestStart and responseTime, stamped by onRequestStart and onStatusCode.
 */
package com.zaltatro.framework.netmusic.radio.task;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.netmusic.radio.model.RadioChannel;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.ChannelSongPercentTask;
import com.zaltatro.framework.statistics.tasks.ChannelSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelSongsCallback implements ResponseCallback, ResponseListener {

	/**
	 * Filled only by handleBytes, so parseSongs depends on it having run.
	 */
	private String responseJson;

	@Override
	public void handleResult(Object result) {
		parseSongs((ArrayList) result);
	}

	final ChannelSongsTask owner;

	public ChannelSongsCallback(ChannelSongsTask owner) {
		this.owner = owner;
	}

	public void parseSongs(ArrayList result) {
		if (!TextUtils.isEmpty(responseJson)) {
			try {

				JSONObject jsonObject = new JSONObject(responseJson);

				int status = jsonObject.getInt("status");
				if (status != 0) {
					JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						jsonObject = jsonArray.getJSONObject(i);

						RadioChannel auidos = new RadioChannel();
						int fmid = jsonObject.getInt("fmid");
						auidos.setFmId(fmid);
						int fmtype = jsonObject.getInt("fmtype");
						auidos.setFmType(fmtype);
						String offset = jsonObject.getString("offset");
						auidos.setOffset(offset);

						// A missing or non-array songs field stops the whole loop. That entry and
						// all later ones are left out, while earlier entries stay.
						JSONArray songList = null;
						try {
							songList = new JSONArray(jsonObject.getString("songs"));
						} catch (Exception e) {
							break;
						}
						int songSize = songList.length();

						// An entry with no songs is still added, keeping the default empty songs
						// list.
						if (songSize > 0) {
							ArrayList songs = new ArrayList();
							for (int j = 0; j < songSize; j++) {
								// The label comes from position i in the owner's channels, so
								// reply order must match request order. An index out of range or a
								// non-Channel element falls back to the fixed label.
								String extra = "";
								try {
									extra = ((Channel) owner.channels.get(i)).getExtra();
								} catch (Exception e) {
									extra = "未知来源";
								}
								KGSong song = new KGSong(extra);
								jsonObject = songList.getJSONObject(j);

								// Each reply field goes to the KGSong setter of the same meaning
								// (hash to hashValue, ext to extName).
								song.setType(1);
								FileNameInfo nameInfo = StringUtil.parseBracketedTitle(jsonObject.getString("name"));
								song.setDisplayName(nameInfo.getName());
								song.setExtraInfo(nameInfo.getExtension());
								// Hashes are stored lowercased here and in the optional fields
								// below.
								song.setHashValue(jsonObject.getString("hash").toLowerCase());
								song.setSize(jsonObject.getInt("size"));
								song.setExtName(jsonObject.getString("ext"));
								song.setDuration(jsonObject.getInt("time"));
								song.setBitrate(jsonObject.getInt("bitrate"));
								song.setBitrateHigh(jsonObject.getInt("trac"));
								// The first missing optional field skips the rest. For example, a
								// reply with m4ahash but no 320hash sets the M4A hash and size but
								// leaves the 320, SQ, MV and vip values unset.
								try {
									song.setM4aHash(jsonObject.getString("m4ahash").toLowerCase());
									song.setM4aSize(jsonObject.getInt("m4asize"));
									song.setHash320(jsonObject.getString("320hash").toLowerCase());
									song.setSize320(jsonObject.getInt("320size"));
									song.setSqHash(jsonObject.getString("hash_ape").toLowerCase());
									song.setSqSize(jsonObject.getInt("filesize_ape"));
									song.setMvHashValue(jsonObject.getString("mvhash").toLowerCase());
									song.setStatus(jsonObject.getInt("vip"));
								} catch (Exception e) {

								}

								songs.add(song);
							}
							auidos.setSongs(songs);
						}

						result.add(auidos);
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void handleBytes(byte[] data) {
		// Set to 1 for a non-empty body and 2 for a null or empty one. A status-0 reply returns
		// early and posts no record.
		int record = 1;
		if (data != null && data.length > 0) {
			String response;
			try {
				response = new String(data, "UTF-8");
				responseJson = response;
				
				if (owner.cacheEnabled && !TextUtils.isEmpty(response)) {
					int status = 0;
					try {
						JSONObject jsonObject = new JSONObject(response);
						status = jsonObject.getInt("status");
						if (status == 0) {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// Unlike the channel cache, the songs cache is overwritten without comparing
					// it with the old copy.
					if (status == 1) {
						try {
							FileUtils.createFile(DirectoryPaths.CHANNELS_AUIDOS_V3_DIR, 0);
							FileUtils.writeBytes(DirectoryPaths.CHANNELS_AUIDOS_V3_DIR, data);
							LogUtil.logDebug("电台歌曲Json缓存写入磁盘完毕");
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
			}
		} else {
			record = 2;
		}
		StatisticsHelper.start(new ChannelSongPercentTask(KugouApplication.getAppContext(), record));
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
		// With no 200 or 206 status during this request, the difference is not positive and
		// nothing is recorded.
		if (owner.responseTime - owner.requestStart > 0) {
			StatisticsHelper.start(new ChannelSongTimeTask(KugouApplication.getAppContext(), owner.responseTime - owner.requestStart));
		}
	}

	@Override
	public void onStatusCode(int statusCode) {
		// 200 and 206 both stamp the response time.
		if (statusCode == 200 || statusCode == 206) {
			owner.responseTime = System.currentTimeMillis();
		}
	}
}
