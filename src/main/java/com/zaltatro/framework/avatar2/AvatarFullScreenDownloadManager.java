/*
 * Fetches full-screen singer images into a per-singer directory. prepareNames decides from the
 * images already present whether a download is needed. download then waits on the shared lock
 * while a network song is unprepared, calls FullScreenAvatarDownloader and writes back a renamed
 * singer. Call setUser and setListener before download. The listener gets onStart, then onComplete
 * with the directory and a success flag, except on paths that return early.
 */
package com.zaltatro.framework.avatar2;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.avatar.FullScreenAvatarDownloader;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.ArtistDownloadDao;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.framework.service.handler.LyricAvatarManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.io.File;
import java.io.IOException;

public class AvatarFullScreenDownloadManager {

	private final String logTag = "AvatarFullScreenDownloadManager";

	private PlayInfo user;
	private AvatarFullScreenListener listener;
	private String localDir = null;
	private String singerName = null;
	private String downloadedPath = null;
	private Context context;
	private FullScreenAvatarDownloader downloader;
	boolean changed = false;
	/**
	 * Set only by prepareNames; download clears it first, so an earlier run's value cannot carry
	 * over.
	 */
	private boolean needDownload;
	/**
	 * True for offline songs and passed to the downloader.
	 */
	private boolean wifiOnly;

	public AvatarFullScreenDownloadManager(Context context) {
		this.context = context;
	}

	public void setUser(PlayInfo info) {
		user = info;
	}

	public void setListener(AvatarFullScreenListener listener) {
		this.listener = listener;
	}

	public void download() {
		needDownload = false;
		prepareNames();
		LogUtil.logDebug(logTag, "！！全屏头像歌手名是：" + singerName);
		LogUtil.logDebug(logTag, "！！开始下载全屏头像：" + localDir);
		if (listener != null)
			listener.onStart(user);
		boolean isSuccess = false;

		// Online songs switch on the full-screen avatar setting before any download decision.
		if (user.isOnline()) {
			AppStateSettings.getInstance().setShowFullScreenAvatar(true);
		}
		// needDownload is also false when the singer name was empty or rejected; that path reports
		// success with a null directory.
		if (needDownload) {
			// Offline songs need auto-download on; otherwise the method returns after onStart with
			// no onComplete.
			if (AppSettings.getInstance().isAutoDownloadAvatar() || user.isOnline()) {
				synchronized (LyricAvatarManager.lock) {
					if (shouldWait()) {
						try {
							LyricAvatarManager.lock.wait();
							if (!isWaiting())
								return;
						} catch (InterruptedException e) {

						}
					}
				}
				/**
				 * 请求服务器头像
				 */
				downloadedPath = requestServerAvatar(singerName, localDir, user.getName(), wifiOnly);
				if (!TextUtils.isEmpty(downloadedPath)) {
					isSuccess = true;
					LogUtil.logDebug(logTag, "全屏头像下载成功");
					changed = false;
					updateSingerName(downloadedPath);
				} else {
					isSuccess = false;
				}
			} else {
				return;
			}
		} else {
			isSuccess = true;
		}

		// localDir may have been recomputed by updateSingerName.
		String dir = localDir;
		if (listener != null)
			listener.onComplete(dir, user, isSuccess);

	}

	/**
	 * Same write-back as the small-avatar manager, but localDir becomes FS_SINGER_RES_DIR plus the
	 * new name.
	 */
	private void updateSingerName(String matchedName2) {
		if (!matchedName2.equals(singerName)) {
			user.setSingerName(matchedName2);
			singerName = matchedName2;
			localDir = DirectoryPaths.FS_SINGER_RES_DIR + singerName;
			changed = true;
		}
		if (user.isOnline() || changed) {
			if (ServiceUtil.isServiceConnected() && ServiceUtil.getCurrentSongId() != -1
					&& user.getSongId() == ServiceUtil.getCurrentSongId()) {
				if (ServiceUtil.getCurrentSong() != null) {
					ServiceUtil.getCurrentSong().setArtistName(singerName);
				}
				LocalSongStore.updateArtistName(user.getSongId(), singerName);
				PlaylistSongStore.updateArtistName(user.getSongId(), singerName);
			}
		}
	}

	private void prepareNames() {
		singerName = user.getSingerName();
		// Empty names, and names that escape FS_SINGER_RES_DIR such as "../x", leave localDir
		// null, so nothing is downloaded.
		if (!TextUtils.isEmpty(singerName)
				&& isInsideDir(DirectoryPaths.FS_SINGER_RES_DIR, DirectoryPaths.FS_SINGER_RES_DIR + singerName)) {
			localDir = DirectoryPaths.FS_SINGER_RES_DIR + singerName;
		} else {
			localDir = null;
		}

		if (TextUtils.isEmpty(localDir)) {
			needDownload = false;
		} else {

			/**
			 * 根据歌曲信息判断是否是在线歌曲
			 */
			if (user.isOnline()) {
				wifiOnly = false;
			} else {
				wifiOnly = true;
			}
			// Thresholds, traced: online with 3 images downloads; offline with 2 images downloads
			// only if ArtistDownloadDao reports the artist expired; 5 online or 3 offline images
			// are enough.
			File[] files = FileUtils.listFilesFiltered(localDir, new ImageFileFilter());
			if (files != null) {
				// An empty directory is removed before it is refetched.
				if (files.length == 0) {
					FileUtils.deleteRecursive(localDir);
					needDownload = true;
				} else {
					if (user.isOnline()) {
						if (files.length < 5)
							needDownload = true;
					} else {
						if (files.length < 3) {
							if (ArtistDownloadDao.isArtistDownloadExpired(singerName))
								needDownload = true;
						}
					}
				}
			} else {
				// A null listing also removes the directory and forces a fetch.
				FileUtils.deleteRecursive(localDir);
				needDownload = true;
			}

		}
	}

	/**
	 * The separator suffix rejects sibling names that share a prefix, such as "/fs/ab" for base
	 * "/fs/a"; IOException means rejected.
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

	private String requestServerAvatar(String singerName, String dir, String albumName, boolean wifiOnly) {
		downloader = new FullScreenAvatarDownloader(context, singerName, dir, albumName, wifiOnly);
		return downloader.download();
	}

	/**
	 * 播放中且未在缓冲时需要等待
	 */
	private boolean shouldWait() {
		// Both managers use the same rule, so both wait on, and wake from, the same lock.
		boolean isNetPlaying = ServiceUtil.isNetPlaying();
		boolean isPlayerReady = ServiceUtil.isPlayerReady();
		return isNetPlaying && !isPlayerReady;
	}

	/**
	 * True means the player has prepared the song, so the woken download may go ahead.
	 */
	private boolean isWaiting() {
		return ServiceUtil.isPlayerReady();
	}

}
