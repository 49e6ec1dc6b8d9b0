/*
 * Handles message 0, sent once a cover picture exists at fragment.picturePath, on whatever looper
 * it is given. When the playlist's height value is 2, the file is uploaded through
 * EditPlayListImageManager under the id from getDuration, and the returned icon is saved to the
 * database. For any other height, the file is copied into the app image directory and its path is
 * saved under the id from getBitrateType. The outcome goes to the fragment's handler as what 1 for
 * success, or what 2 for failure with an optional message in obj.
 */
package com.zaltatro.android.musiczone;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.musiczone.protocol.EditPlayListImageManager;
import com.zaltatro.android.musiczone.protocol.EditPlayListImageResult;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.PlaylistDao;

import java.io.File;

/**
 * 子线程的Handler
 */
public class CoverUploadHandler extends Handler {
	final MyCloudPlayListEditFragment fragment;

	public CoverUploadHandler(MyCloudPlayListEditFragment myCloudPlayListEditFragment, Looper looper) {
		super(looper);
		fragment = myCloudPlayListEditFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String cropImageFileName;
		EditPlayListImageManager protocol;
		EditPlayListImageResult result;
		switch (msg.what) {
		case 0:// 上传封面图
			// Height 2 selects the server upload; any other value keeps the cover only on the
			// device.
			if (fragment.playlist.getHeight() == 2) {
				protocol = new EditPlayListImageManager();
				result = protocol.editPlayListImage(fragment.playlist.getDuration(), new File(fragment.picturePath));
				if (result != null) {
					// Only status "1" counts as success. Any other status passes the server's
					// message as obj to the failure case.
					if ("1".equals(result.status)) {
						PlaylistDao.updateListIcoByListId(fragment.playlist.getDuration(), result.icon);
						fragment.handler.sendEmptyMessage(1); 
						fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.update_list_success_refresh"));
					} else { 
						Message man = new Message();
						man.what = 2;
						man.obj = result.message; 
						fragment.handler.sendMessage(man);
					}
				} else {
					// A null result sends what 2 with no obj, so the receiver must supply its own
					// text.
					fragment.handler.sendEmptyMessage(2);
				}
			} else {
				// The name carries the current time in milliseconds, as list_<millis>.jpg, so each
				// pick writes a new file instead of overwriting an earlier cover.
				cropImageFileName = DirectoryPaths.APPS_IMAGE_DIR + "list_" + System.currentTimeMillis() + ".jpg";
				FileUtils.copyFileBuffered(fragment.picturePath, cropImageFileName);
				fragment.playlist.setCoverPath(cropImageFileName);
				PlaylistDao.updateListIcoById(fragment.playlist.getBitrateType(), cropImageFileName);
				fragment.handler.sendEmptyMessage(1);
			}
			break;
		}

	}

}
