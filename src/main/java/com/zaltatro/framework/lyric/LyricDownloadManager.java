/*
 * Resolves a lyric for the track given to setDownloadInfo, first on disk through LocalLyricFinder
 * and otherwise through a LyricDownloader, and reports to the listener. download calls onStart,
 * then either onSuccess with a local path or, when the track is online or the default setting
 * allows it, starts a task whose returned string decides onSuccess or onFailure. The request
 * counter and current task are static, shared by every instance.
 */
package com.zaltatro.framework.lyric;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.zaltatro.framework.common.info.ExtendedPlayInfo;
import com.zaltatro.framework.database.util.SongHash;
import com.zaltatro.framework.setting.operator.AppSettings;

public class LyricDownloadManager {

	private LyricDownloadListener listener;
	private ExtendedPlayInfo downloadInfo;
	private static int requestCounter;
	private static LyricDownloader currentTask;
	private Context context;
	private final String logTag = "LyricDownloadManager";

	private boolean debugEnabled = false;
	private boolean lyricFound;
	private String fileKey = null;
	private String lyricPath = null;
	private long songId;
	private int requestId;
	private LocalLyricFinder localFinder;

	public LyricDownloadManager(Context context

	, LyricDownloadListener listener

	) {

		this.context = context;
		this.listener = listener;
	}

	/**
	 * Must run before download, which dereferences downloadInfo; each call claims a new id, e.g.
	 * the third call from any instance sets requestId to 3.
	 */
	public void setDownloadInfo(ExtendedPlayInfo info) {
		downloadInfo = info;
		LyricDownloadManager.requestCounter++;
		requestId = LyricDownloadManager.requestCounter;
	}

	public void download() {
		this.lyricFound = false;
		this.lyricPath = downloadInfo.getLyricPath();//默认歌词路径
		this.songId = downloadInfo.getSongId();
		if (this.listener != null) {
			listener.onStart();
		}

		resolveLocalLyric();
		if (lyricFound) {
			return;
		}
		
		if(downloadInfo.isOnline()||AppSettings.getInstance().isDefaultEnabled()){
			// With no default path, an audio/mpeg track uses its song hash from SongHash as the
			// path handed to the task; other types pass the path on unchanged.
			if (TextUtils.isEmpty(lyricPath)) {
				if ("audio/mpeg".equalsIgnoreCase(downloadInfo.getMimeType())) {
					long audioId = downloadInfo.getPlayingSongId();
					SongHash.setHashCacheEnabled(true);
					lyricPath = SongHash.getSongHash(context, audioId);
				}
			}

			// If another setDownloadInfo ran meanwhile, the counter has moved past requestId and
			// this request sends neither onSuccess nor onFailure.
			String result = startTask(fileKey, songId, lyricPath,
					downloadInfo.getTitle(), downloadInfo.getExtra(), downloadInfo.isOnline());
			// 只处理最近一次请求的结果
			if (requestId != LyricDownloadManager.requestCounter)
				return;
			if (!TextUtils.isEmpty(result)) {
				if (this.listener != null) {
					listener.onSuccess(result);
				}
			} else {
				if (this.listener != null) {
					listener.onFailure();
				}
			}
		}else{
			if (this.listener != null) {
				listener.onFailure();
			}
		}
	}

	/**
	 * Online songs, and a lyric the user picked in the lyric search, skip the disk search and are
	 * keyed by "artist-track". Local misses are keyed by the file hash.
	 */
	private void resolveLocalLyric() {
		if (downloadInfo.isOnline() || downloadInfo.isUserRequested()) {
				this.fileKey = downloadInfo.getSingerName()+"-"+downloadInfo.getName();
			} else {
				this.localFinder = new LocalLyricFinder(downloadInfo);
				String path = localFinder.find();
				if (!TextUtils.isEmpty(path)) {
					lyricFound = true;
					if (this.listener != null) {
						listener.onSuccess(path);
					}
				} else {
					fileKey = downloadInfo.getHashKey();
				}
			}
	}

	private String startTask(String fileKey, long songId, String lyricPath,
			String lyricKeyword, String kid, boolean findStrict) {
		// The task slot is static, so a new request from any instance cancels the previous task
		// before replacing it.
		if (LyricDownloadManager.currentTask != null) {

			log("停止上一次的下载，释放资源"); // 释放之前正在下载的task资源
			LyricDownloadManager.currentTask.cancel();
		}
		LyricDownloadManager.currentTask = new LyricDownloader(this.context,
				fileKey, songId, lyricPath, lyricKeyword, kid, findStrict);
		return LyricDownloadManager.currentTask.download();
	}

	private void log(String message) {
		if (debugEnabled) {
			Log.d(logTag, message);
		}
	}

}
