/*
 * Handler on the given looper that turns download messages into AbsBaseFragment.startDownload
 * calls. Each download uses that class's static selectedQuality and saveDir.
 */
package com.zaltatro.android.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;

class FragmentDownloadHandler extends Handler {
	final AbsBaseFragment fragment;
	FragmentDownloadHandler(AbsBaseFragment absBaseFragment, Looper paramLooper) { super(paramLooper);this.fragment = absBaseFragment; }

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;
		// Only what 0 and 1 act, and any other value is dropped. What 0 first passes arg1 to
		// setQualityByValue, then runs the same download as what 1.
		case 0:
			fragment.setQualityByValue(message.arg1);
			// falls through to start the download
		case 1:
			KGSong[] arrayOfSong = (KGSong[]) message.getData().getParcelableArray("downloadMessage");
			fragment.startDownload(arrayOfSong, AbsBaseFragment.selectedQuality, AbsBaseFragment.saveDir);
			break;
		}
	}
}
