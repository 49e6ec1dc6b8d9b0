/*
 * Builds a message counting the songs that need VIP to download, with wording chosen from
 * PlayerBridge.getQualityLevelStrict(). It shows the message in a VIP dialog whose callback sends
 * downloadSongs to the activity's workHandler.
 */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.useraccount.vip.VipMessageDialog;

class VipDownloadTipRunnable implements Runnable {
	private final KGSong[] downloadSongs;
	private final KGSong[] songs;
	final ActivityDownloadCallback owner;
	VipDownloadTipRunnable(ActivityDownloadCallback paramDownloadListener, KGSong[] paramArrayOfKGSong1, KGSong[] paramArrayOfKGSong2) { owner = paramDownloadListener;songs = paramArrayOfKGSong1;downloadSongs = paramArrayOfKGSong2; }

	@Override
	public void run() {
		String str = "您选择的歌曲有" + songs.length + "首需要VIP用户才可以下载";
		// Level 0 adds a second line to the base text, and levels 3 and 4 replace it with another
		// tier's text. Any other level keeps the base text; for example, 4 songs at level 1 show
		// only the base text.
		if (PlayerBridge.getQualityLevelStrict() == 0) {
			str = "您选择的歌曲有" + songs.length + "首需要VIP用户才可以下载" + "\n" + "请在电脑打开vip.music.example开通VIP服务";
		}
		else if ((PlayerBridge.getQualityLevelStrict() == 3) || (PlayerBridge.getQualityLevelStrict() == 4)) {
			str = "您选择的歌曲有" + songs.length + "首需要钻石VIP用户才可以下载" + "\n" + "请在电脑打开vip.music.example升级为钻石VIP";
		}
		VipMessageDialog.showVipMessageWithCallback(owner.activity.getActivity(), str, new VipDownloadCallback(this, downloadSongs));
	}
}
