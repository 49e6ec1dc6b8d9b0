/*
 * Shares the tapped search result: it shows the share progress dialog, then runs ShareSongTask on
 * a new thread with a fresh WeChatShare, the current intent's extras and the tapped song.
 */
package com.zaltatro.android.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.KGSong;

class SearchTrackItemClickListener implements AdapterView.OnItemClickListener {
	final WXEntryActivity activity;
	SearchTrackItemClickListener(WXEntryActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WeChatShare shareHelper = new WeChatShare(activity.getActivity());
		// Extras are read at tap time, so they reflect any setIntent from onNewIntent.
		Bundle extras = activity.getIntent().getExtras();
		KGSong song = (KGSong) activity.searchAdapter.getItem(position);
		activity.shareManager.show();
		new Thread(new ShareSongTask(this, shareHelper, extras, song)).start();
	}

}
