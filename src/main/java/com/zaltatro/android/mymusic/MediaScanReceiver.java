/*
 * Starts a background reload of LocalMusicManager's song cache for any of the six actions checked
 * here; any other action is ignored.
 */
package com.zaltatro.android.mymusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaScanReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The constants come first in each equals call, so a null action matches nothing.
		if (("com.zaltatro.android.scan_over".equals(action))
				|| ("com.zaltatro.android.local_to_netsong_success".equals(action))
				|| ("com.zaltatro.android.update_audio_list".equals(action))
				|| ("com.zaltatro.android.delete_audio_over".equals(action))
				|| ("com.zaltatro.android.action.download_list_refresh".equals(action))
				|| ("com.zaltatro.android.update_playlist".equals(action))) {
			
			LocalMusicManager.reloadAsync();
		}
	}
}
