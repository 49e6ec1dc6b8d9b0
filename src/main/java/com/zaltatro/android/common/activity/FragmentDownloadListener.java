/*
 * Download callback for an AbsBaseFragment. Ready songs go straight to startDownload with the
 * given quality and the static saveDir, and errors become a toast. Mixed results show a VIP tip on
 * the activity2 UI thread.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.common.entity.KGSong;

class FragmentDownloadListener implements com.zaltatro.framework.common.utils.DownloadCallback {
	final AbsBaseFragment fragment;
	FragmentDownloadListener(AbsBaseFragment absBaseFragment) { this.fragment = absBaseFragment; }

	@Override
	public void onDownloadReady(KGSong[] paramArrayOfKGSong, com.zaltatro.android.common.entity.SongQuality paramSongQuality) {
		fragment.startDownload(paramArrayOfKGSong, paramSongQuality, AbsBaseFragment.saveDir);
	}

	@Override
	public void onError(String text) {
		fragment.showToastOnUiThread(text);
	}

	@Override
	public void onMixedDownload(KGSong[] paramArrayOfKGSong1, KGSong[] paramArrayOfKGSong2, com.zaltatro.android.common.entity.SongQuality paramSongQuality) {
		// Arguments are swapped: the second array becomes the counted songs in the tip, and the
		// first becomes the songs its dialog callback queues.
		fragment.activity2.runOnUiThread(new FragmentVipTipRunnable(this, paramArrayOfKGSong2, paramArrayOfKGSong1));
	}
}
