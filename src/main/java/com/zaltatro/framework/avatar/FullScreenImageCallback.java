/*
 * Saves one full-screen photo in saveDir as the SHA-1 hex of its list URL plus ".jpg". The data
 * goes first to the name without the suffix and is renamed only after a complete write, so the
 * ".jpg" name that fetchUrls checks never points at a partial file. For the first photo, marked by
 * isMain, a null stream or a failed write clears the handler's keepTrying, so the handler moves on
 * to the next URL.
 */
package com.zaltatro.framework.avatar;

import com.zaltatro.framework.common.net.ByteCountListener;
import com.zaltatro.framework.common.net.StreamResponseHandler;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DownAvatarTask;

import java.io.File;
import java.io.InputStream;

class FullScreenImageCallback implements StreamResponseHandler {
	final FullScreenResponseHandler owner;
	private final boolean isMain;
	private final String url;

	FullScreenImageCallback(final FullScreenResponseHandler owner, boolean main, String url) {
		this.owner = owner;
		this.isMain = main;
		this.url = url;
	}

	@Override
	public void readStream(InputStream is, long expected,
			ByteCountListener listener) {
		if (is == null) {
			if (isMain) {
				owner.keepTrying = false;
			}
			return;
		}

		// The directory is created on demand.
		if (!FileUtils.fileExists(owner.owner.saveDir) || !FileUtils.isDirectory(owner.owner.saveDir)){
        	FileUtils.createDirectory(owner.owner.saveDir, 1);//目录不存在，则先创建目录
        }
		// The name hashes url, the list URL, not the possibly resized address that was fetched.
		String path = owner.owner.saveDir + File.separator
				+ (FullScreenAvatarDownloader.sha1(url));
		String pathSuffix = path + ".jpg";//后缀名
		// If the temporary file cannot be created, nothing is written and keepTrying is left as it
		// was.
		if (FileUtils.createFile(path, 1)) {
			boolean success = FileUtils.writeStreamWithProgress(path, is, listener);
			if (success) {
				// An older ".jpg" with the same name is removed first so that the new file can
				// take its name.
				if (FileUtils.fileExists(pathSuffix)) {//先删除
					FileUtils.deleteRecursive(pathSuffix);
				}
				FileUtils.renameFile(path, pathSuffix);
				LogUtil.logDebug(this.owner.owner.tag, "成功下载一张写真图片路径:" + pathSuffix);
				StatisticsHelper.start(new DownAvatarTask(owner.owner.context));//每下载一张写真，便记录一次
			} else {
				if (isMain) {
					owner.keepTrying = false;
				}
				// After a failed write, both names are removed so that no partial file remains.
				FileUtils.deleteRecursive(pathSuffix);
				FileUtils.deleteRecursive(path);
			}
		}
	}
}
