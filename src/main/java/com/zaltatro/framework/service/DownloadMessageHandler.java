/*
 * Handles messages for SongDownloadManager. When what is 1, it reads a song's details from the
 * message Bundle, builds a ParamsWrapper task and starts it through BackgroundServiceManager, with
 * the manager's downloadCallback reporting progress. When what is 2, it shows a String payload as
 * a short toast in the manager's context. Any other what value is ignored.
 */
package com.zaltatro.framework.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

class DownloadMessageHandler extends Handler {
	final SongDownloadManager manager;

	DownloadMessageHandler(SongDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle bundle = msg.getData();
			String songName = bundle.getString("title");
			String hash = bundle.getString("hash");
			String ext = bundle.getString("extName");
			int quality = bundle.getInt("quality");
			String tempFilePath = bundle.getString("savePath");
			// The save name is just the title plus the extension, with no directory added here.
			// For example, "Song" and "mp3" give "Song.mp3".
			String saveFilePath = songName + "." + ext;
			ParamsWrapper paramsWrapper = new ParamsWrapper();
			// The task name comes from buildTaskKey, which is given the hash, the extension and
			// the quality.
			paramsWrapper.setName(SongDownloadManager.buildTaskKey(hash, ext, quality));
			paramsWrapper.setType(1);
			paramsWrapper.setUrl("");
			// The temporary file path is carried in the token field, and the final file name goes
			// in the path field.
			paramsWrapper.setToken(tempFilePath);
			paramsWrapper.setPath(saveFilePath);
			paramsWrapper.setTimestamp(0L);
			// "m4a" is matched in any letter case and gets 33000. Every other extension, including
			// a null one, gets 192000.
			paramsWrapper.setIndex("m4a".equalsIgnoreCase(ext) ? 33000
					: 192000);
			paramsWrapper.setLength(1);
			paramsWrapper.getParams().put("extName", ext);
			BackgroundServiceManager.startDownload(paramsWrapper,
					manager.downloadCallback);
			break;
		case 2:
			// Only a String obj produces a toast. A missing payload or one of another type is
			// dropped without any message.
			if (msg != null && msg.obj != null
					&& msg.obj instanceof String) {
				String failedMsg = (String) msg.obj;
				Toast.makeText(manager.context, failedMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
