/*
 * Makes the playlist fragment request its data again when an intent with the add_net_fav_success
 * action arrives; any other action is ignored. PlayListEditHandler broadcasts this action after a
 * successful cover upload.
 */
package com.zaltatro.android.musiczone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新数据广播接收
 */
class FavSuccessReceiver extends BroadcastReceiver {
	final AbstractMusicZonePlayListFragment fragment;

	FavSuccessReceiver(AbstractMusicZonePlayListFragment abstractMusicZonePlayListFragment) {
		fragment = abstractMusicZonePlayListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.zaltatro.android.add_net_fav_success".equals(intent.getAction())) {
			fragment.requestData();
		}
	}
	
}
