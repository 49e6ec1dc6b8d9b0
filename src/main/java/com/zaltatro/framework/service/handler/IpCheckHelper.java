/*
 * Groups three jobs. It starts a background refresh of artist data, and asks the server for song
 * playback URLs for a parser to cache. It also keeps a one-byte flag file recording whether an IP
 * check was done. cacheSongUrls splits a song array into comma-joined batches of up to 20 hashes
 * and passes each batch to requestCacheUrl, which builds the request parameters and executes it.
 * writeCheckFlag and readCheckFlag share the same private file.
 */
package com.zaltatro.framework.service.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.url.NetMusicBaseRequest;
import com.zaltatro.framework.service.url.SongUrlBatchParser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class IpCheckHelper {
	private Context context;
	/**
	 * Value of the pid parameter; requestCacheUrl declares a local with the same value.
	 */
	private final int pidValue = 2;
	/**
	 * cmd parameter values: cmdLow for low quality requests, cmdHigh for high quality.
	 */
	private final int cmdLow = 8;
	private final int cmdHigh = 9;

	public IpCheckHelper(Context context) {
		this.context = context;
	}

	/**
	 * 开启一个线程，更新歌手库
	 */
	public void startUpdate() {
		new Thread(new UpdateRunnable(this)).start();
	}

	/**
	 * 缓存URL
	 * 
	 * @param hash
	 */
	public void requestCacheUrl(String hash) {
		Hashtable<String, Object> paras = null;
		NetMusicBaseRequest helper = null;
		SongUrlBatchParser parser = null;
		// A null or empty hash sends nothing. The hash may be a single value or a comma-joined
		// batch from cacheSongUrls.
		if (!TextUtils.isEmpty(hash)) {
			String song_hash = hash;
			paras = new Hashtable<String, Object>();

			int tempcmdValue;
			String tempComFormat;
			int tempQualityId;

			// The quality setting picks cmd, format and quality id together: high gives cmd 9, mp3
			// and QUALITY_HIGH; otherwise cmd 8, m4a and QUALITY_LOW.
			if (CommonUtils.isHighQuality(context)) {
				tempcmdValue = cmdHigh;
				tempComFormat = "mp3";
				tempQualityId = SongQuality.QUALITY_HIGH.getValue();
			} else {
				tempcmdValue = cmdLow;
				tempComFormat = "m4a";
				tempQualityId = SongQuality.QUALITY_LOW.getValue();
			}

			int pidValue = 2;
			// The key parameter is the whole hash string with a fixed suffix, passed through
			// Encryptor; for a batch, the comma-joined string is used.
			String key = song_hash + "kgcloud";
			String value = new Encryptor().encrypt(key);

			paras.put("cmd", tempcmdValue);
			paras.put("hash", song_hash);
			paras.put("key", value);
			paras.put("pid", pidValue);
			helper = new NetMusicBaseRequest();
			// The parser is built with the same hash string, format and quality id as the request.
			parser = new SongUrlBatchParser(song_hash, tempComFormat,
					tempQualityId);
			helper.setParams(paras);
			// Errors are printed and swallowed, so one failed batch does not stop the following
			// batches in cacheSongUrls.
			try {
				KugouHttpClient.create().execute(helper, parser);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 缓存一批歌曲的URL
	 */
	public void cacheSongUrls(KGSong[] kgSongs) {
		if (kgSongs != null && kgSongs.length > 0) {
			LogUtil.logDebug("test", "缓存URL");
			StringBuilder sb_hashs = new StringBuilder();
			int count = 0;
			int len = kgSongs.length;
			for (int i = 0; i < len; i++) {
				KGSong kgSong = kgSongs[i];
				sb_hashs.append(kgSong.getHashValue() + ",");
				count++;
				// A batch is sent every 20 hashes and at the last song. For example, 45 songs give
				// batches of 20, 20 and 5. The trailing comma is cut before sending, and the
				// builder is emptied for the next batch.
				if (count % 20 == 0 || i + 1 == len) {
					if (sb_hashs.length() > 0) {
						sb_hashs.deleteCharAt(sb_hashs.length() - 1);
						requestCacheUrl(sb_hashs.toString());
						sb_hashs.delete(0, sb_hashs.length());
					}
				}
			}
		}
	}

	/**
	 * 写标记是否检查过IP<br/>
	 * 0:未检查过IP<br/>
	 * 1:已检查过IP
	 * 
	 * @param isChecked
	 */
	public void writeCheckFlag(boolean isChecked) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE without append replaces the file, so it holds one byte: 1 when checked,
			// 0 otherwise.
			fos = context.openFileOutput("CheckIPLog",
					Context.MODE_PRIVATE);
			if (isChecked) {
				fos.write(1);
			} else {
				fos.write(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {

			}
		}
	}

	/**
	 * 读取标记，0:未检查过IP，1:已检查过IP
	 */
	public boolean readCheckFlag() {
		FileInputStream fis = null;
		int b = 0;
		try {
			// A missing file leaves b at 0, an empty file reads -1, and any error is caught; all
			// of these give false.
			if (context.getFileStreamPath("CheckIPLog").exists()) {
				fis = context.openFileInput("CheckIPLog");
				b = fis.read();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
		if (b == 1) {
			return true;
		}
		return false;
	}
}
