/*
 * Shows the share-target dialog for one song and routes each tap to a platform listener that reads
 * the song fields filled from the launch intent. The QQ paths keep their Tencent instance in
 * tencentAuth and Weibo keeps its launcher in weiboShare, so SDK results arriving through
 * onActivityResult reach them. A QQ-friend share ends in showShareResult, which sends the share,
 * records statistics and posts a delayed message to the handler. The handler is built while the
 * activity is constructed, so it runs on the main thread.
 */
package com.zaltatro.android.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.share.core.QqZoneToken;
import com.zaltatro.framework.share.core.ShareTokenStore;
import com.zaltatro.framework.share.ui.SinaShareLauncher;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;
import com.zaltatro.framework.statistics.tasks.SingShareTask;
import com.zaltatro.framework.statistics.data.model.StatDetail;
import com.zaltatro.tv.android.R;
import com.tencent.tauth.Tencent;

public class NewShareActivity extends BaseDialogActivity {

	Context context;
	ShareProgressDialog shareTracker = null;
	/** 新浪微博 */
	SinaShareLauncher weiboShare;
	Tencent tencentAuth;
	private View weixinLayout;
	private View weixinFriendLayout;
	private View sinaLayout;
	private View qqFriendLayout;
	private View qqZoneLayout;
	private View othersLayout;
	/** QZone分享 */
	private View.OnClickListener qqZoneClickListener = new QZoneShareClickListener(this);
	/** QQ好友 */
	private View.OnClickListener qqFriendClickListener = new NewShareClickListener(this);

	/** 歌曲名称 */
	String fileName;
	/** 歌手名称 */
	String artistName;
	/** 歌曲hashValue */
	String hashValue;
	/** 歌曲时长 */
	long timeLength;
	/** 歌曲保存路径 */
	String filePath;
	/** 是否是播放页发起的分享 */
	boolean playPage;
	/** 歌曲名称 */
	String trackName;
	String source;

	/**
	 * Built during construction on the main thread, so its messages are handled there.
	 */
	Handler handler = new NewShareHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_share_dialog);
		setDialogTitle("分享到");
		findViewById(R.id.bottom_bar).setVisibility(View.GONE);
		context = this;
		Intent intent = getIntent();
		artistName = intent.getStringExtra("artist_name");
		fileName = intent.getStringExtra("file_name");
		hashValue = intent.getStringExtra("hash_value");
		// A missing time_length gives 0, and missing strings stay null.
		timeLength = intent.getLongExtra("time_length", 0);
		filePath = intent.getStringExtra("file_path");
		trackName = intent.getStringExtra("track_name");
		playPage = intent.getBooleanExtra("play_page", false);
		source = intent.getStringExtra("source");
		shareTracker = new ShareProgressDialog(this);

		initViews();
	}

	private void initViews() {

		weixinLayout = findViewById(R.id.share_weixin_layout);
		weixinLayout.setOnClickListener(new WeChatFriendClickListener(this));
		weixinFriendLayout = findViewById(R.id.share_weixin_friend_layout);
		weixinFriendLayout.setOnClickListener(new WeChatMomentsClickListener(this));

		sinaLayout = findViewById(R.id.share_sina_layout);
		sinaLayout.setOnClickListener(new SinaWeiboClickListener(this));
		
		qqZoneLayout = findViewById(R.id.share_qq_zone_layout);
		qqZoneLayout.setOnClickListener(qqZoneClickListener);

		othersLayout = findViewById(R.id.share_others_layout);
		othersLayout.setOnClickListener(new OtherShareClickListener(this));

		qqFriendLayout = findViewById(R.id.share_qq_friend_layout);
		qqFriendLayout.setOnClickListener(qqFriendClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Each SDK object exists only once its share or login path has run, so both are checked
		// for null first.
		if (null != weiboShare) {
			weiboShare.onActivityResult(requestCode, resultCode, data);
		}

		if (null != tencentAuth) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Expects tencentAuth to be set already; a missing "error" key means the bundle is ready to
	 * send.
	 */
	void showShareResult(Bundle bundle) {

		Object errorCode = bundle.get("error");
		if (errorCode == null) {
			// The stored QZone token supplies the access token, its lifetime in seconds and the
			// open id, so the QQ share runs as the logged-in user.
			QqZoneToken token = ShareTokenStore.loadQqZoneToken(getActivity());
			tencentAuth.setAccessToken(token.getAccessToken(), String.valueOf(token.getDurationSeconds()));
			tencentAuth.setOpenId(token.getOpenId());

			// 分享
			tencentAuth.shareToQQ(getActivity(), bundle, new QQShareCallback(this));
			// Code 0 reaches the handler one second after the share has been started.
			handler.sendEmptyMessageDelayed(0, 1000);

			// Type 1 with the song hash as detail marks a song share; ShareBillsActivity uses type
			// 2 with the list id instead.
			StatDetail detail = new StatDetail();
			detail.setDetail(hashValue);
			detail.setType(1);
			detail.setState(4);
			detail.setLabel(fileName);

			StatisticsHelper.start(new SingShareTask(context, detail));
			BackgroundServiceManager.addStatistic(new ShareStatReport(this, new NamedValue(source, "QQ好友", 1)));
		} else {
			// The "error" value must be an Integer or the cast throws; code 2 maps to handler
			// message 2, and any other code maps to message 3.
			if (((Integer) errorCode).intValue() == 2) {
				handler.sendEmptyMessageDelayed(2, 1000);
			} else {
				handler.sendEmptyMessageDelayed(3, 1000);
			}
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The broadcast hides the mini lyric only when desktop lyrics are on; any exception while
		// reading the setting or sending is swallowed, so teardown still completes.
		try {
			if (AppSettings.getInstance().isDesktopLyric()) {
				Intent i = new Intent("com.zaltatro.android.music.hideminilyric");
				sendBroadcast(i);
			}
		} catch (Exception e) {
		}
	}

}
