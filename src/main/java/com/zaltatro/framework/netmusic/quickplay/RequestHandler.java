package com.zaltatro.framework.netmusic.quickplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.service.playback.ServiceUtil;

class RequestHandler extends Handler {
	final QuickPlayRequester owner;

	public RequestHandler(QuickPlayRequester quickPlayRequester, Looper looper) {
		super(looper);
		this.owner = quickPlayRequester;
	}

	/**
	 * msg.what is the sort mode from requestPlay. Every case but 3 calls enterLoadingRadio first,
	 * because those loaders deliver only while that flag holds. Other values do nothing.
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
		case 2:
		case 6:
			ServiceUtil.enterLoadingRadio();
			this.owner.requestDiscovery();
			break;
		case 3:
			this.owner.requestFavouriteList();
			break;
		case 4:
			ServiceUtil.enterLoadingRadio();
			this.owner.requestGuessFavourite(); // 猜你喜欢
			break;
		case 5:
			ServiceUtil.enterLoadingRadio();
			this.owner.requestRadio();
			break;
		case 7:
			ServiceUtil.enterLoadingRadio();
			this.owner.requestRanking();
			break;
		
		}
	}
}
