/*
 * Shares one song in the background through the list activity's WeChatShare, using its stored
 * extras. It dismisses the progress dialog, then acts on the returned code.
 */
package com.zaltatro.android.wxapi;

import android.app.Activity;

import com.zaltatro.android.common.entity.KGSong;

class SongShareTask implements Runnable {
	final SongItemClickListener listener;
	private final KGSong song;
	SongShareTask(SongItemClickListener listener, KGSong song){
		this.listener=listener;
		this.song=song;
	}
	@Override
	public void run() {
		int resultCode = listener.activity.shareHelper.sendMusicMessage(listener.activity.extras, song.getDisplayName(),
				song.getTrackName(), song.getArtistName(), song.getHashValue(), song.getDuration());
		listener.activity.shareManager.dismiss();
		// Code 0 returns RESULT_OK and finishes, which makes WXEntryActivity finish too; codes 2,
		// 1 and 3 post toasts; other codes do nothing more.
		if (resultCode == 0) {
			listener.activity.setResult(Activity.RESULT_OK);
			listener.activity.finish();
		} else if (resultCode == 2) {
			listener.activity.getActivity().runOnUiThread(new ShareNotSupportedToastTask(this));
		} else if (resultCode == 1 || resultCode == 3) {
			listener.activity.getActivity().runOnUiThread(new ShareNetworkErrorToastTask(this));
		}
	}
}
