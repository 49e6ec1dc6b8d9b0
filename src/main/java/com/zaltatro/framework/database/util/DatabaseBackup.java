/*
 * Copies the app's database directory to a backup folder and back. The constructor derives every
 * path once, from the package name and the location of the main database file. backup copies the
 * live directory and then accepts the copy only if both directories report the same total size.
 * restore copies the backup over the live directory with no size check.
 */
package com.zaltatro.framework.database.util;

import android.content.Context;
import android.os.Environment;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.ApkInfo;
import com.zaltatro.framework.common.utils.ApkInfoReader;
import com.zaltatro.framework.common.utils.FileCopyUtil;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 备份和恢复数据库文件
 */
public class DatabaseBackup {

	private String appDataDir;
	private String sharedPrefsDir;
	private String databasesDir;
	private String backupDir;
	private String backupDatabaseDir;
	private String backupSharedPrefsDir;

	public DatabaseBackup(Context context) {
		ApkInfo apkInfo = new ApkInfoReader(context).readApkInfo();

		appDataDir = "/data/data/" + apkInfo.packageName;
		sharedPrefsDir = appDataDir + "/shared_prefs";
		// The database directory is taken as the parent folder of the named database file, so
		// every file beside it is copied too.
		databasesDir = context.getDatabasePath("kugou_music_phone_v6.db").getParent();

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			backupDir = CommonUtils.getSdcardPath()
					+ "/kugou/.backup/";
		} else {
			// Without mounted external storage, the backup falls back to a fixed path under the
			// filesystem root and only logs that the backup may fail.
			backupDir = "/com.zaltatro.android/backup/";
			LogUtil.logInfo("没有检测到SD卡，可能无法备份成功");
		}
		backupDir += apkInfo.packageName;
		backupDatabaseDir = backupDir + "/database";
		backupSharedPrefsDir = backupDir + "/shared_prefs";
	}

	/**
	 * 进行备份
	 * @return 成功与否
	 */
	public boolean backup() {
		boolean backupResult;
		backupResult = backupDatabase();
		return backupResult;
	}

	private boolean backupDatabase() {
		boolean backupResult;
		backupResult = copyFile(databasesDir, backupDatabaseDir,
				"备份数据库文件成功:" + backupDatabaseDir, "备份数据库文件失败");

		if (backupResult) {
			long backupSize = FileUtils.getDirectorySize(new File(
					backupDatabaseDir));
			long currentSize = FileUtils.getDirectorySize(new File(
					databasesDir));
			// A size mismatch, such as a partly copied file, turns a successful copy into a failed
			// backup.
			if (backupSize == currentSize) {
				backupResult = true;
			} else {
				backupResult = false;
			}
		}

		return backupResult;
	}

	/**
	 * 进行恢复
	 * @return 成功与否
	 */
	public boolean restore() {
		boolean backupResult;
		backupResult = restoreDatabase();
		return backupResult;
	}

	private boolean restoreDatabase() {
		return copyFile(backupDatabaseDir, databasesDir,
				"恢复数据库文件成功", "恢复数据库文件失败");
	}

	/**
	 * Returns false only when copyDirectory throws IOException; other exceptions reach the caller.
	 */
	private final boolean copyFile(String src, String desc, String succMsg,
			String failedMsg) {
		boolean r = true;

		try {
			FileCopyUtil.copyDirectory(new File(src), new File(desc));
		} catch (IOException e) {
			r = false;
		}

		return r;
	}
}
