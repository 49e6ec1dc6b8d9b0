/*
 * Action handed to the VIP tip dialog. When executed, it asks the preference fragment's
 * messageHandler to download the stored songs, reaching the handler through the tip runnable and
 * its listener.
 */
package com.zaltatro.android.common.activity;

import android.os.Bundle;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;

class PreferenceFragmentVipDownloadCallback implements com.zaltatro.framework.common.utils.Action {
	private final KGSong[] songs;
	final  PreferenceFragmentVipTipRunnable owner;
	PreferenceFragmentVipDownloadCallback(PreferenceFragmentVipTipRunnable paramPreferenceFragmentVipTipRunnable, KGSong[] paramArrayOfKGSong) { owner = paramPreferenceFragmentVipTipRunnable;songs = paramArrayOfKGSong; }

	@Override
	public void execute() {
		Message msg = new Message();
		Bundle msgContent = new Bundle();

		// The key must match the one PreferenceFragmentDownloadHandler reads back.
		msgContent.putParcelableArray("downloadMessage", songs);
		msg.setData(msgContent);
		// What 1 downloads at the current selectedQuality and leaves the quality unchanged, since
		// arg1 is not used.
		msg.what = 1;
		owner.owner.fragment.messageHandler.sendMessage(msg);
	}
}
