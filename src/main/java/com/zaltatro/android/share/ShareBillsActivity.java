/*
 * Shows the share-target dialog for a song list or album, filled from the launch intent, and gives
 * each platform button a listener that holds this activity. Taps on Weixin, Weibo and other apps
 * show shareTracker and share on a new thread, while QQ friend ends in showShareResult. The SDK
 * objects the listeners create are kept in weiboShare and tencentAuth, so onActivityResult can
 * pass results back to them. The handler is built during construction on the main thread, and it
 * closes the dialog or shows toasts.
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
import com.zaltatro.framework.share.ui.SinaShareLauncher;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.easytrace.model.NamedValue;
import com.zaltatro.framework.statistics.report.ShareStatReport;
import com.zaltatro.framework.statistics.tasks.SingShareTask;
import com.zaltatro.framework.statistics.data.model.StatDetail;
import com.zaltatro.tv.android.R;
import com.tencent.tauth.Tencent;

public class ShareBillsActivity extends BaseDialogActivity {

	Context context;
	ShareProgressDialog shareTracker = null;
	/** 新浪分享 */
	SinaShareLauncher weiboShare;
	Tencent tencentAuth;
	/** 歌单id */
	int billsId;
	/** 歌单type */
	String billsType;
	/** 歌单名 */
	String displayName;
	/** 歌单图片地址 */
	String imageUrl;
	/** 歌单图片保存路径 */
	String imagePath;
	int ctype;
	int suid;
	int slid;
	String source;

	private View weixinLayout;
	private View weixinFriendLayout;
	private View sinaLayout;
	private View qqFriendLayout;
	private View qqZoneLayout;
	private View othersLayout;

	/** QZone分享 */
	private View.OnClickListener qqZoneClickListener = new ShareBillsClickListener(this);
	/** QQ好友 */
	private View.OnClickListener qqFriendClickListener = new ShareBillsLoginClickListener(this);

	Handler handler = new BillsShareHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_share_dialog);
		setDialogTitle("分享到");

		findViewById(R.id.bottom_bar).setVisibility(View.GONE);
		context = this;

		Intent intent = getIntent();
		// Missing values fall back to Integer.MIN_VALUE for the id and to -1 for ctype, suid and
		// slid; missing strings stay null.
		billsId = intent.getIntExtra("bills_id", Integer.MIN_VALUE);
		billsType = intent.getStringExtra("billsType");
		displayName = intent.getStringExtra("display_name");
		imageUrl = intent.getStringExtra("image_url");
		imagePath = intent.getStringExtra("image_path");
		ctype = intent.getIntExtra("ctype", -1);
		suid = intent.getIntExtra("suid", -1);
		slid = intent.getIntExtra("slid", -1);
		source = intent.getStringExtra("source");

		shareTracker = new ShareProgressDialog(this);
		initViews();
	}

	/**
	 * True for any billsType other than "album" or "special", null included; only album and
	 * special lists are sent to other apps.
	 */
	final boolean isNotAlbumOrSpecial() {
		return !"album".equals(billsType) && !"special".equals(billsType);
	}

	private void initViews() {

		weixinLayout = findViewById(R.id.share_weixin_layout);
		weixinLayout.setOnClickListener(new WeixinClickListener(this));
		weixinFriendLayout = findViewById(R.id.share_weixin_friend_layout);
		weixinFriendLayout.setOnClickListener(new WeixinCircleClickListener(this));

		sinaLayout = findViewById(R.id.share_sina_layout);
		sinaLayout.setOnClickListener(new WeiboClickListener(this));
		
		qqZoneLayout = findViewById(R.id.share_qq_zone_layout);
		qqZoneLayout.setOnClickListener(qqZoneClickListener);

		othersLayout = findViewById(R.id.share_others_layout);
		othersLayout.setOnClickListener(new OthersClickListener(this));

		qqFriendLayout = findViewById(R.id.share_qq_friend_layout);
		qqFriendLayout.setOnClickListener(qqFriendClickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each SDK object is null until its share or login path has run, so each is checked first.
		if (weiboShare != null) {
			weiboShare.onActivityResult(requestCode, resultCode, data);
		}

		if (null != tencentAuth) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Needs tencentAuth to be set before the call; the share listener reports only errors back to
	 * the handler.
	 */
	void showShareResult(Bundle bundle) {

		tencentAuth.shareToQQ(getActivity(), bundle, new QqShareListener(this));
		// One second after the share starts, code 0 makes BillsShareHandler finish the activity.
		handler.sendEmptyMessageDelayed(0, 1000);

		StatDetail detail = new StatDetail();
		// Type 2 with the list id as para and the list name as label marks a list share.
		detail.setPara(billsId);
		detail.setType(2);
		detail.setState(4);
		detail.setLabel(displayName);

		StatisticsHelper.start(new SingShareTask(context, detail));

		// Every bills-share report uses 2 as the third value, while the song share paths use 1.
		BackgroundServiceManager.addStatistic(new ShareStatReport(this, new NamedValue(source, "QQ好友", 2)));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Hides the mini lyric when desktop lyrics are on; any exception is swallowed, so the
		// destroy still completes.
		try {
			if (AppSettings.getInstance().isDesktopLyric()) {
				Intent i = new Intent("com.zaltatro.android.music.hideminilyric");
				sendBroadcast(i);
			}
		} catch (Exception e) {
		}
	}
}
