/*
 * Loads space data on the given looper and posts the results to fragment.zoneHelper. Message 2
 * fetches user info, through UserPrivateInfoFetcher for the viewer's own space and
 * ZoneUserInfoProtocol for other users. It stores the info in fragment.userInfo, applies it and
 * posts what 2. Message 1 fetches recent visitors and posts the result, which may be null, as what
 * 1 with it in obj.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.VisitorListResult;
import com.zaltatro.android.musiczone.protocol.ZoneUserInfoProtocol;
import com.zaltatro.framework.user.UserPrivateInfoFetcher;

/**
 * 子线程的Handler
 */
public class MusicZoneLoadHandler extends Handler {
	final MusicZoneFragment fragment;

	public MusicZoneLoadHandler(MusicZoneFragment musicZoneFragment, Looper looper) {
		super(looper);
		fragment = musicZoneFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		VisitorListResult result;
		switch (msg.what) {
		case 2:// 加载用户信息
			if (fragment.isMyZone()) {// 我的空间
				fragment.userInfo = new UserPrivateInfoFetcher().fetchUserPrivateInfo(fragment.userId);
			} else {// 其他用户的空间
				fragment.userInfo = new ZoneUserInfoProtocol().fetchUserPrivateInfo(fragment.userId);
			}
			// applyUserInfo runs on this handler's looper; the view refresh is left to the what-2
			// message posted next.
			fragment.applyUserInfo();
			// Pending what-2 messages are dropped before the new one is sent, so repeated loads
			// collapse into a single refresh.
			fragment.zoneHelper.removeMessages(2);
			fragment.zoneHelper.sendEmptyMessage(2);
			break;
		case 1:// 刷新访客
			// Visitors are requested for the space owner (userId) together with the current viewer
			// (currentUserId).
			result = fragment.zoneRequest.getRecentVisitors(fragment.userId, fragment.currentUserId);
			Message responseMessage = new Message();
			responseMessage.obj = result;
			responseMessage.what = 1;
			fragment.zoneHelper.removeMessages(1);
			fragment.zoneHelper.sendMessage(responseMessage);
			break;

		}

	}

}
