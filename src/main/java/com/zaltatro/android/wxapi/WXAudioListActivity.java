/*
 * Lists the songs of one playlist and shares a tapped song through WeChat. onCreate reads the int
 * extra id, defaulting to -1, then loads that playlist's songs and binds them. extras, shareHelper
 * and shareManager stay package-visible because SongShareTask reads them from its worker thread.
 */
package com.zaltatro.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.share.ShareProgressDialog;
import com.zaltatro.android.share.adapter.ShareSongAdapter;
import com.zaltatro.framework.database.PlaylistSongStore;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class WXAudioListActivity extends AbsBaseActivity {
	private ListView listView;
	Bundle extras;
	WeChatShare shareHelper;
	ShareProgressDialog shareManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_audio_list);
		TextView textView = (TextView) this.findViewById(R.id.common_title_text);
		textView.setText(R.string.weixin_song);
		findViewById(R.id.cb_selectall).setVisibility(View.GONE);
		shareManager = new ShareProgressDialog(this);
		listView = (ListView) findViewById(R.id.weixin_audio_list);

		Intent intent = getIntent();
		// The id extra is set by SearchResultItemClickListener.
		int bitrateType = intent.getIntExtra("id", -1);

		shareHelper = new WeChatShare(this);

		ArrayList songs = PlaylistSongStore.getPlaylistSongs(bitrateType, "desc", false, "未知来源");
		extras = getIntent().getExtras();
		ShareSongAdapter adapter = new ShareSongAdapter(this, songs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SongItemClickListener(this, songs));

		findViewById(R.id.common_title_back_button).setOnClickListener(new AudioListBackListener(this));

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing extras lets shares started after a new intent use that intent's extras.
		extras = intent.getExtras();
	}
}
