/*
 * Applies load results on the space page. what 2 refreshes the user-info views, and what 1 binds
 * the VisitorListResult carried in obj. Other codes are ignored. These are the codes and payloads
 * that MusicZoneLoadHandler posts.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.VisitorListResult;

/**
 * 接口加载结果监听器
 */
public class MusicZoneResultHandler extends Handler {
	final MusicZoneFragment fragment;

	protected MusicZoneResultHandler(MusicZoneFragment musicZoneFragment) {
		fragment = musicZoneFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:// 用户信息加载完成
			fragment.refreshUserInfo();
			break;
		case 1:// 访客加载完成
			// A null obj clears the visitor views. That happens when getRecentVisitors returned
			// null, or when a message arrives without obj.
			VisitorListResult result = (VisitorListResult) msg.obj;
			if (result != null) {
				fragment.bindVisitors(result);
			} else {
				fragment.clearVisitors();
			}
			break;

		default:
			break;
		}

	}

}
