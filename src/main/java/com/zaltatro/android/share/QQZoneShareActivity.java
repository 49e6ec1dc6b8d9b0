/*
 * Shows an editable QZone share text for either one song or a song list, chosen by the
 * is_sharebills extra. Confirm hands the text as message 1 to QQZoneBundleHandler, which runs on
 * the base class's work looper. sendResultMessage carries a response back to the main-thread
 * handler as message 2. Tencent results from onActivityResult are passed on to tencentAuth once it
 * has been set.
 */
package com.zaltatro.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.share.core.ShareTextUtils;
import com.zaltatro.tv.android.R;
import com.tencent.tauth.Tencent;

public class QQZoneShareActivity extends BaseDialogActivity {

	int suid;
	int slid;
	/** 歌名 */
	String fileName;
	/** 歌手名字 */
	String artistName;
	/** 歌曲hash */
	String hashValue;
	/** 时长 */
	long timeLength;
	/** 歌单名 */
	String displayName;
	/** 歌单id */
	int billsId;
	/** 歌单类型 */
	String billsType;
	/** 歌单图片地址 */
	String imageUrl;
	int ctype;
	/** 是否专辑/歌单共享 */
	boolean isShareBills = false;
	private EditText contentEdit;
	private TextView numberText;
	private QQZoneBundleHandler shareHelper;
	Tencent tencentAuth;

	Handler handler = new QQZoneMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_activity);
		setDialogTitle(getString(R.string.title_share_to, "QQ空间"));

		Intent intent = getIntent();
		isShareBills = intent.getBooleanExtra("is_sharebills", false);
		// Song fields are read only when flag is true; otherwise they stay null and 0, and the
		// summary is built from a null fileName.
		if (!isShareBills) {
			if (intent.getBooleanExtra("flag", false)) {
				artistName = intent.getStringExtra("artist_name");
				fileName = intent.getStringExtra("file_name");
				hashValue = intent.getStringExtra("hash_value");
				timeLength = intent.getLongExtra("time_length", 0);
			}
		} else {
			// Missing ints fall back to Integer.MIN_VALUE for the id and to -1 for the others.
			billsId = intent.getIntExtra("bills_id", Integer.MIN_VALUE);
			billsType = intent.getStringExtra("billsType");
			displayName = intent.getStringExtra("display_name");
			imageUrl = intent.getStringExtra("image_url");
			ctype = intent.getIntExtra("ctype", -1);
			suid = intent.getIntExtra("suid", -1);
			slid = intent.getIntExtra("slid", -1);
		}

		initViews();
		shareHelper = new QQZoneBundleHandler(this, getWorkLooper());
	}

	private void initViews() {

		findViewById(R.id.sina_icon).setVisibility(View.INVISIBLE);
		numberText = (TextView) findViewById(R.id.share_text_number);
		// Unlike the Weibo dialog, no length limit is shown or checked here.
		numberText.setVisibility(View.GONE);
		contentEdit = (EditText) findViewById(R.id.share_text_content);
		contentEdit.addTextChangedListener(new NoOpTextWatcher(this));

		StringBuilder sb = new StringBuilder();
		if (!isShareBills) {
			// The summary template comes from server config, in a song or a list variant, and is
			// filled with the song or list name.
			sb.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareSingle(), fileName, ""));
		} else {
			sb.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareList(), displayName, ""));
		}
		contentEdit.setText(sb.toString());
	}

	@Override
	protected void onConfirmClick(View v) {

		// Network is checked first and offline mode second. When PlayerBridge.isNetworkAllowed() is
		// false, the offline-mode dialog is shown and nothing is sent.
		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
			showToastRes(R.string.no_network);
			return;
		}

		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(getActivity());
			return;
		}

		String content = contentEdit.getText().toString();

		Message msg = new Message();
		msg.obj = content + "";
		msg.what = 1;

		showWaitingDialog();
		// Clearing any queued codes 1 and 2 first means repeated taps leave at most one pending
		// request of these codes in the queue.
		shareHelper.removeMessages(1);
		shareHelper.removeMessages(2);
		shareHelper.sendMessage(msg);
	}

	/**
	 * Posts the response to the activity's handler as code 2, so it is handled on the main thread
	 * even when called from the work thread.
	 */
	final void sendResultMessage(String response) {

		Message message = new Message();
		message.what = 2;
		message.obj = response;
		handler.sendMessage(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (tencentAuth != null) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
	}
}
