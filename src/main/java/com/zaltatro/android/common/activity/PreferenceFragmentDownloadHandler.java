/*
 * Handler on the given looper that turns download messages into
 * AbsBasePreferenceFragment.startDownload calls. Each download uses that class's static
 * selectedQuality and saveDir.
 */
package com.zaltatro.android.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.common.entity.KGSong;

class PreferenceFragmentDownloadHandler extends Handler {
	final AbsBasePreferenceFragment fragment;
	PreferenceFragmentDownloadHandler(AbsBasePreferenceFragment absBasePreferenceFragment, Looper paramLooper) { super(paramLooper);this.fragment = absBasePreferenceFragment; }

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Only what 0 and 1 act, and any other value returns without work. What 0 first passes
		// arg1 to setQualityByValue, then downloads exactly as what 1 does.
		default:
			return;
		case 0:
			fragment.setQualityByValue(message.arg1);
			// falls through to start the download
		case 1:
			KGSong[] arrayOfSong = (KGSong[]) message.getData().getParcelableArray("downloadMessage");
			fragment.startDownload(arrayOfSong, AbsBasePreferenceFragment.selectedQuality, AbsBasePreferenceFragment.saveDir);
			break;
		}
	}
}
