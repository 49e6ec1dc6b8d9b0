/*
 * Fetches the small singer avatar PNG for one song. Call setUser and setListener before download.
 * download derives the local path from the singer name and rejects paths outside the singer
 * resource directory. It then reuses an existing file, which happens only for offline songs, or
 * asks the server for a match. When the server returns a different singer name, that name is
 * written back to the song, the playing song and both song stores. While a network song plays
 * unprepared, download blocks on the shared LyricAvatarManager lock.
 */
package com.zaltatro.framework.avatar2;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.framework.avatar.AvatarDownloader;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.handler.LyricAvatarManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.io.File;
import java.io.IOException;

/**
 * 音频文件头像下载管理
 */
public class AvatarDownloadManager {

	private final String logTag = "AvatarDownloadManager";

	private PlayInfo user;
	private AvatarDownloadListener listener;
	private String localPath = null;
	private String singerName = null;
	private String matchedName = null;
	private boolean fileExists;
	private boolean restricted;
	private int size;
	private Context context;
	private AvatarDownloader downloadTask;
	/**
	 * True only when the last server match renamed the singer; it is reset before each update.
	 */
	boolean changed = false;

	public AvatarDownloadManager(Context context) {
		this.context = context;
	}

	public void setUser(PlayInfo info) {
		user = info;
	}

	public void setListener(AvatarDownloadListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Runs synchronously, so the calling thread stalls during the lock wait and the server
	 * request.
	 */
	public void download() {
		// prepareNames only ever sets fileExists to true, so without this reset a value from an
		// earlier run would carry over.
		fileExists = false;
		prepareNames();
		LogUtil.logDebug(logTag, "头像歌手名是：" + singerName);
		LogUtil.logDebug(logTag, "开始下载头像：" + localPath);
		if (listener != null)
			listener.onPrepare(user);
		// The canonical-path check stops a singer name such as "../x" from writing outside the
		// directory; a rejected path is reported through onFailure.
		if (!isInsideDir(DirectoryPaths.SINGER_RES_DIR, localPath)) {
			if (listener != null)
				listener.onFailure(user);
			return;
		}
		boolean isSuccess = false;
		// A local hit skips the server and records only a statistics event.
		if (fileExists) {
			isSuccess = true;
			PlayRecordInfo recordInfo = new PlayRecordInfo();
			recordInfo.setSourceType(0);
			recordInfo.setRecordType(1);
			recordInfo.setActionCode(46);
			StatisticsHelper.start(new StatisticsUploadTask(context, recordInfo));
		} else {
			// Offline songs are fetched only when auto-download is on; otherwise the method
			// returns after onPrepare with no further callback.
			if (AppSettings.getInstance().isAutoDownloadAvatar() || user.isOnline()) {
				synchronized (LyricAvatarManager.lock) {
					// After being notified, the download continues only if the player has prepared
					// the song; otherwise it returns without a callback. An interrupt skips this
					// check and downloads.
					if (shouldWait()){
						try {
							LyricAvatarManager.lock.wait();
							if (!isWaiting())
								return;
						} catch (InterruptedException e) {

						}
					}
				}

				size = user.getSize();
				/**
				 * 请求服务器头像
				 */
				matchedName = requestServerAvatar(singerName, "softhead", size, localPath, user.getName(), restricted);
				LogUtil.logDebug(logTag, "服务器匹配的歌手名：" + matchedName);
				// A null or empty matched name counts as failure.
				if (!TextUtils.isEmpty(matchedName)) {
					isSuccess = true;
					LogUtil.logDebug(logTag, "小头像下载成功");
					changed = false;
					updateSingerName(matchedName);
				} else {
					isSuccess = false;
				}
			} else {
				return;
			}
		}

		// Success still needs the file on disk at localPath, which updateSingerName may have just
		// recomputed.
		if (isSuccess && FileUtils.fileExists(localPath)) {
			String path = localPath;
			if (listener != null)
				listener.onSuccess(path, user);
		} else {
			if (listener != null)
				listener.onFailure(user);
		}
	}

	/**
	 * Example: local name "Abc" and matched "ABC" rename the user, move localPath to
	 * SINGER_RES_DIR + "ABC.png" and set changed. The stores are updated only when this song is
	 * the service's current song.
	 */
	private void updateSingerName(String matchedName2) {
		if (!matchedName2.equals(singerName)) {
			user.setSingerName(matchedName2);
			singerName = matchedName2;
			localPath = DirectoryPaths.SINGER_RES_DIR + singerName + ".png";
			changed = true;
		}
		// Online songs are written back even when the name did not change.
		if (user.isOnline() || changed) {
			if (ServiceUtil.isServiceConnected()
					&& ServiceUtil.getCurrentSongId() != -1
					&& user.getSongId() == ServiceUtil.getCurrentSongId()) {
				if (ServiceUtil.getCurrentSong() != null) {
					ServiceUtil.getCurrentSong().setArtistName(singerName);
				}
				LocalSongStore.updateArtistName(user.getSongId(), singerName);
				PlaylistSongStore.updateArtistName(user.getSongId(), singerName);
			}
		}
	}

	/**
	 * Only offline songs may reuse an existing PNG; online songs always go to the server.
	 */
	private void prepareNames() {
		singerName = user.getSingerName();
		localPath = DirectoryPaths.SINGER_RES_DIR + singerName + ".png";

		/**
		 * 根据歌曲信息判断是否是在线歌曲
		 */
		if (user.isOnline()) {// 在线是模糊匹配
			restricted = false;
		} else {
			restricted = true;
			if (FileUtils.fileExists(localPath)) {
				fileExists = true;
			}
		}

	}

	/**
	 * Appending the separator keeps "/a/bc" from passing as inside "/a/b"; a path equal to the
	 * base, or one that throws IOException, is rejected.
	 */
	private static boolean isInsideDir(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private String requestServerAvatar(String singerName, String type, int size, String path, String albumName, boolean restricted) {
		downloadTask = new AvatarDownloader(context, singerName, type, size, path, albumName, restricted);
		return downloadTask.download();
	}

	/**
	 * 播放中且未在缓冲时需要等待
	 */
	private boolean shouldWait() {
		boolean isNetPlaying = ServiceUtil.isNetPlaying();
		boolean isPlayerReady = ServiceUtil.isPlayerReady();
		return isNetPlaying && !isPlayerReady;
	}

	/**
	 * Checked after waking: false makes download return without a callback.
	 */
	private boolean isWaiting() {
		return ServiceUtil.isPlayerReady();
	}

}
