/*
 * Screen that receives WeChat SDK requests and responses and lets the user pick a song to share.
 * onCreate builds the views and two handlers on the work looper, then hands the intent to the
 * WeChat API, which calls back onReq or onResp. onReq loads the user's playlists into songList and
 * an empty result list into searchList. Many fields are package-visible because the listeners and
 * handlers in this package read and change them. Picking a playlist opens WXAudioListActivity, and
 * a RESULT_OK from it finishes this screen as well.
 */
package com.zaltatro.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.android.share.ShareProgressDialog;
import com.zaltatro.android.share.adapter.SharePlaylistAdapter;
import com.zaltatro.android.share.adapter.ShareSongAdapter;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class WXEntryActivity extends AbsBaseActivity implements IWXAPIEventHandler {
	private IWXAPI wxApi;
	ListView songList;
	ListView searchList;
	/**
	 * Stays null until onReq loads it, and may stay null if the DAO returns none;
	 * SearchClearClickListener checks this.
	 */
	ArrayList songs;
	private ArrayList searchResults;
	ShareSongAdapter searchAdapter;
	AutoCompleteTextView searchEdit;
	ImageButton clearButton;
	ImageButton searchButton;
	View footerLoading;
	private TextView netErrorText;
	private View footerError;
	String keyword;
	/**
	 * Static, so paging state is shared by every instance within the process.
	 */
	static int pageIndex = 0;
	static int pageSize = 20;
	SearchHandler searchHandler;
	private HintHandler messageHandler;
	boolean loadingMore = false;
	ShareProgressDialog shareManager = null;
	boolean searching;
	SearchHintAdapter suggestAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_callback_layout);

		TextView textView = (TextView) this.findViewById(R.id.common_title_text);
		textView.setText(R.string.weixin_song);
		findViewById(R.id.cb_selectall).setVisibility(View.GONE);
		initViews();
		searchHandler = new SearchHandler(this, getWorkLooper());
		messageHandler = new HintHandler(this, getWorkLooper());

		// handleIntent comes last because onReq may call loadLocalSongs, which needs the lists
		// built in initViews.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls, such as in the item-click listeners, see the
		// newest extras.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	private void initViews() {
		shareManager = new ShareProgressDialog(this);
		clearButton = (ImageButton) findViewById(R.id.search_text_clear_button);
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		songList = (ListView) findViewById(R.id.weixin_list);
		songList.setOnItemClickListener(new SearchResultItemClickListener(this));
		searchList = (ListView) findViewById(R.id.weixin_search_list);
		searchList.setOnItemClickListener(new SearchTrackItemClickListener(this));
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
		searchEdit.setOnItemClickListener(new SearchItemClickListener(this));
		searchEdit.setOnClickListener(new ResetFlagClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		findViewById(R.id.common_title_back_button).setOnClickListener(new FinishClickListener(this));
		// The loading footer is added now, before loadLocalSongs sets the adapter, since older
		// ListView versions accept footers only before setAdapter.
		footerLoading = createLoadingFooter();
		searchList.addFooterView(footerLoading);
		footerError = createErrorFooter();
	}

	@Override
	public void onReq(BaseReq req) {
		// Only request type 3 loads lists; other types leave both lists empty.
		switch (req.getType()) {
		case 3:
			loadLocalSongs();
			break;
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Codes other than 0 and -4 show no toast, but the activity finishes after every response.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case -4:
			Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
			break;
		}
		this.finish();
	}

	private void loadLocalSongs() {

		songs = PlaylistDao.getUserPlaylists();
		if (songs != null) {
			SharePlaylistAdapter adapter = new SharePlaylistAdapter(this, songs);
			songList.setAdapter(adapter);
		}
		// Created on each load, replacing any earlier results and adapter.
		searchResults = new ArrayList();
		searchAdapter = new ShareSongAdapter(this, searchResults);
		searchList.setAdapter(searchAdapter);
		searchList.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK comes from SongShareTask after a successful share in WXAudioListActivity; any
		// other result keeps this screen open.
		switch (resultCode) {
		case RESULT_OK:
			finish();
			break;
		}
	}

	// Schedules a delayed search on the given activity
	static void requestSearchDelayed(WXEntryActivity activity, String keyword, long delayMillis) {
		activity.sendSearchDelayed(keyword, delayMillis);
	}

	/**
	 * Debounces hint lookups: pending what=1 messages are removed first, so typing a then ab
	 * within the delay delivers only ab to the hint handler.
	 */
	void sendSearchDelayed(String keyword, long delayMillis) {
		Message message = new Message();
		message.what = 1;
		message.obj = keyword;
		messageHandler.removeMessages(1);
		messageHandler.sendMessageDelayed(message, delayMillis);
	}

	/**
	 * The footer starts with the more text; showLoadingFooter and hideLoadingFooter switch it
	 * between loading and more.
	 */
	private View createLoadingFooter() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loading_layout2, null);
		((TextView) view.findViewById(R.id.progress_info)).setText(R.string.more);
		view.findViewById(android.R.attr.theme).setVisibility(8);
		return view;
	}

	final void showLoadingFooter() {
		((TextView) footerLoading.findViewById(R.id.progress_info)).setText(R.string.loading);
		footerLoading.findViewById(android.R.attr.theme).setVisibility(0);
	}

	final void removeFooters() {
		// If removing footerLoading throws, footerError is not removed, and the exception is
		// ignored.
		try {
			searchList.removeFooterView(footerLoading);
			searchList.removeFooterView(footerError);
		} catch (Exception e) {
		}
	}

	private View createErrorFooter() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.search_result_net_error_footer, null);
		netErrorText = (TextView) view.findViewById(R.id.search__result_net_error_footer_text);
		return view;
	}

	final void hideLoadingFooter() {
		((TextView) footerLoading.findViewById(R.id.progress_info)).setText(R.string.more);
		footerLoading.findViewById(android.R.attr.theme).setVisibility(View.GONE);
	}
}
