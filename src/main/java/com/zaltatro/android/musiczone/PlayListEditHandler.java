/*
 * Drives the cover change on the playlist edit screen. Message 0 (picture chosen) decodes
 * fragment.picturePath into a preview and shows it. It then asks loadTask for upload message 0 and
 * shows the waiting dialog. Message 1 ends the wait, shows a success toast and broadcasts
 * add_net_fav_success. Message 2 ends the wait, shows obj or a default text, and resets the cover
 * image.
 */
package com.zaltatro.android.musiczone;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.tv.android.R;

/**
 * 空间页播放歌单修改封面专用
 */
class PlayListEditHandler extends Handler { 

	final MyCloudPlayListEditFragment fragment;

	PlayListEditHandler(MyCloudPlayListEditFragment myCloudPlayListEditFragment) {
		fragment = myCloudPlayListEditFragment;
	}

	@Override
	public void handleMessage(Message msg) { 
		switch (msg.what) {
		case 1:// 上传成功
			fragment.getBaseActivity().dismissWaitingDialog();
			fragment.showMessage("歌单封面图修改成功");
			// FavSuccessReceiver listens for this action and reloads the playlist fragment's data.
			fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.add_net_fav_success"));
			break;
		case 2:// 上传失败
			fragment.getBaseActivity().dismissWaitingDialog();
			String msgHint = (String) msg.obj;
			if (msgHint == null) {
				msgHint = "封面图上传失败";
			}
			fragment.showMessage(msgHint);
			// After a failed upload the preview falls back to the default cover, so the screen
			// does not show a picture that was never saved.
			fragment.coverImage.setImageResource(R.drawable.playlist_zone_default_icon);
			break;
		case 0:// 图片已选好，开始上传
			// With no picture path the whole step is skipped: there is no preview, no upload and
			// no waiting dialog.
			if (fragment.picturePath != null) {
				fragment.coverBitmap = BitmapUtils.decodeFile(fragment.picturePath);
				fragment.coverImage.setImageBitmap(fragment.coverBitmap);
				fragment.loadTask.sendEmptyMessage(0);
				fragment.getBaseActivity().showWaitingDialog();

			}
			break;
		}
	}
}
