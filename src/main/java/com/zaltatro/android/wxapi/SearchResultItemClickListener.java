/*
 * Opens WXAudioListActivity for the tapped row of the entry activity's songs list and waits for
 * its result, which onActivityResult handles.
 */
package com.zaltatro.android.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.SongInfo;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final WXEntryActivity activity;
	SearchResultItemClickListener(WXEntryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SongInfo info = (SongInfo) activity.songs.get(position);
		Intent intent = new Intent(activity, WXAudioListActivity.class);
		intent.putExtra("id", info.getBitrateType());
		// Copied after putExtra, so an id key already in the incoming extras replaces the one just
		// set.
		intent.putExtras(activity.getIntent());
		activity.startActivityForResult(intent, 0);
	}
}
