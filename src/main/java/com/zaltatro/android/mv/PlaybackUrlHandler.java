package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.mv.loader.MvUrlLoader;
import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * MV screen's worker-thread handler for the player: 1 gets the play address (the saved file, the
 * current address, or a new one from the server) and starts the MV once the surface is there;
 * 2 seeks to arg1; 3 (10 s after start) keeps the play type that worked; 4 pauses or resumes.
 */
class PlaybackUrlHandler extends Handler {
	final MVPlaybackActivity activity;

	PlaybackUrlHandler(MVPlaybackActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				MV mv = activity.currentMv;
				if (mv == null || activity.isDestroyed) {
					break;
				}
				if (MVPlaybackActivity.currentSurfaceHolder == null) {
					// The surface is not there yet: try again shortly.
					sendEmptyMessageDelayed(1, 300);
					break;
				}
				if (activity.isLocalFileReady && !TextUtils.isEmpty(activity.localFilePath)) {
					mv.setUrl(activity.localFilePath);
				} else if (!TextUtils.isEmpty(activity.currentUrl) && !activity.isUrlFallback) {
					mv.setUrl(activity.currentUrl);
				} else if (new MvUrlLoader().fetchMvUrl(activity, mv) == null) {
					activity.controlHandler.sendEmptyMessage(3);
					break;
				}
				activity.playMv(mv);
				break;
			case 2:
				ServiceUtil.seekMv(msg.arg1);
				break;
			case 3:
				activity.shouldSavePlayState();
				break;
			case 4:
				if (ServiceUtil.isMvPlaying()) {
					ServiceUtil.pauseMv();
				} else {
					ServiceUtil.startMv();
				}
				break;
			default:
				break;
		}
	}
}
