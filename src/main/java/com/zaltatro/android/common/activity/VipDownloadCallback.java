/*
 * Action handed to the activity-level VIP dialog. When executed, it sends the stored songs under
 * "downloadMessage" as a what-1 message to the workHandler. It reaches the handler through the tip
 * runnable and its ActivityDownloadCallback.
 */
package com.zaltatro.android.common.activity;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;

class VipDownloadCallback implements com.zaltatro.framework.common.utils.Action {
	private final KGSong[] songs;
	final VipDownloadTipRunnable owner;
	VipDownloadCallback(VipDownloadTipRunnable paramVipDownloadTipRunnable, KGSong[] songs) { owner = paramVipDownloadTipRunnable;this.songs = songs; }

	@Override
	public void execute() {

		Message msg = new Message();
		Bundle msgContent = new Bundle();


		msgContent.putParcelableArray("downloadMessage", songs);
		msg.setData(msgContent);
		msg.what = 1;
		owner.owner.activity.workHandler.sendMessage(msg);
	}
}
