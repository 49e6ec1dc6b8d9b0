/*
 * Turns a JSON song-list response into KGSong objects on a SingerSongsResult. handleBytes stores
 * the body as a UTF-8 string and handleResult parses it, so the bytes must arrive first. The
 * constructor's source is passed to every KGSong created, data.total is copied, and the finished
 * list goes once to MediaScanner.markFilteredSongs.
 */
package com.zaltatro.framework.netmusic.bills.remote;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.scan.MediaScanner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListParser implements ResponseListener {
	/**
	 * Not cleared between calls; a null or empty body keeps the previous text.
	 */
	private String responseJson;
	private String source;
	private String listName;

	public SongListParser(String source, String listName) {
		this.source = source;
		this.listName = listName;
	}

	@Override
	public void handleBytes(byte[] data) {
		if (data != null && data.length > 0) {
			try {
				responseJson = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	@Override
	public void handleResult(Object result) {
		// Throws ClassCastException for any other result type.
		parseResponse((SingerSongsResult) result);
	}

	/**
	 * 解析歌手音乐榜单的JSON结果
	 * 
	 * <pre>
	 * 格式结构如下：
	 * <ul>
	 * status：请求是否成功（"1"为成功）
	 * errcode / error：失败时的错误码和错误信息
	 * data：
	 *   total：榜单里歌曲总数
	 *   info：
	 * 	 hash：128文件hash
	 *   mvhash: mv文件hash
	 *   320hash: 320文件hash
	 *   sqhash: 高音质文件hash
	 *   feetype: 付费类型
	 * 	 filename：文件名字
	 * 	 extname：扩展名字
	 * 	 filesize：文件大小
	 * 	 bitrate：比特率
	 * 	 duration：播放时间（秒）
	 *   m4afilesize: m4a文件大小
	 *   320filesize: 320文件大小
	 *   sqfilesize: 高音质文件大小
	 * </ul>
	 * </pre>
	 * 
	 * @param result
	 *            SingerSongsResult
	 */
	public void parseResponse(SingerSongsResult result) {
		if (result != null) {
			if (!TextUtils.isEmpty(responseJson)) {
				try {
					JSONObject dataJson;
					JSONArray lists;
					JSONObject dataInfo;
					KGSong listInfos;
					JSONObject jObject = new JSONObject(responseJson);
					if (jObject.getString("status") != null) {
						// A status other than "1" stores errcode and error; success is left
						// unchanged.
						if(!"1".equalsIgnoreCase(jObject.getString("status"))){
							result.errorCode = jObject.getInt("errcode");
							result.errorMessage = jObject.getString("error");
						}else{
							result.success = true;
							dataJson = jObject.getJSONObject("data");
							result.total = dataJson.getInt("total");
							lists = dataJson.getJSONArray("info");
							// An empty info array leaves albums as it was while success stays
							// true.
							if ((lists != null) && (lists.length() > 0)) {
								result.albums = new ArrayList<KGSong>(
										lists.length());
								for (int i = 0, len = lists.length(); i < len; i++) {
									dataInfo = lists.getJSONObject(i);
									listInfos = new KGSong(source);
									// The keys from filename to 320filesize are required: a
									// missing one throws to the outer catch and ends the whole
									// parse.
									FileNameInfo nameInfo = StringUtil.parseBracketedTitle(dataInfo.getString("filename"));
									listInfos.setDisplayName(nameInfo.getName());
									listInfos.setExtraInfo(nameInfo.getExtension());
									listInfos.setSize(Long
											.valueOf(dataInfo.getLong("filesize")));
									listInfos
											.setHashValue(dataInfo.getString("hash"));
									listInfos.setBitrate(dataInfo
											.getInt("bitrate"));
									listInfos.setExtName(dataInfo
											.getString("extname"));
									// Multiplied by 1000 because the format above gives seconds,
									// e.g. 245 becomes 245000.
									listInfos.setDuration(1000L * dataInfo
											.getLong("duration"));
									listInfos.setM4aSize(dataInfo
											.getInt("m4afilesize"));
									listInfos.setType(1);
									listInfos.setHash320(dataInfo.getString("320hash"));
									listInfos.setSize320(dataInfo.getInt("320filesize"));
									// The last four keys share one try, so the first missing one
									// skips the rest: without sqhash, neither sqfilesize nor
									// feetype is read, even when present.
									try {
									listInfos.setMvHashValue(dataInfo.getString("mvhash"));
									listInfos.setSqHash(dataInfo.getString("sqhash"));
									listInfos.setSqSize(dataInfo.getInt("sqfilesize"));
									listInfos.setStatus(dataInfo.getInt("feetype"));
									} catch (Exception ex) {
									}
									result.albums.add(listInfos);
								}
								// Runs once on the complete list, after every song has been added.
								MediaScanner.markFilteredSongs(result.albums);
							}
						}
					}
				} catch (Exception e) {
					// total and any songs already added stay in place; only success is reset.
					result.success = false;
				}
			}
		}
	}
}
