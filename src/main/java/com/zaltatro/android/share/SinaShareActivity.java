/*
 * Shows an editable Weibo share text for a song or a song list, with a live count of the
 * characters left toward 96. Confirm checks network access, then posts the text as code 2 to
 * SinaShareWorkHandler on the work looper. Results come back through requestListener, which posts
 * codes to the main-thread handler. That handler shows a toast and, on success, finishes the
 * activity.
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
import com.weibo.sdk.android.net.RequestListener;

public class SinaShareActivity extends BaseDialogActivity {

	/** 歌名 */
	String fileName;
	/** 歌手名字 */
	private String artistName;
	/** 歌曲hash */
	String hashValue;
	/** 时长 */
	long timeLength;
	/** 歌曲保存路径 */
	String filePath;
	/** 歌单名 */
	String displayName;
	/** 歌单id */
	int billsId;
	/** 歌单类型 */
	String billsType;
	int ctype;
	int suid;
	int slid;
	/** 是否专辑/歌单共享 */
	boolean isShareBills = false;
	TextView numberText;
	private EditText contentEdit;
	private SinaShareWorkHandler shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_activity);
		setDialogTitle(getString(R.string.title_share_to, "新浪微博"));

		Intent intent = getIntent();
		isShareBills = intent.getBooleanExtra("is_sharebills", false);
		if (!isShareBills) {
			// Song fields load only when flag is true; otherwise they stay null and 0.
			if (intent.getBooleanExtra("flag", false)) {
				artistName = intent.getStringExtra("artist_name");
				fileName = intent.getStringExtra("file_name");
				hashValue = intent.getStringExtra("hash_value");
				timeLength = intent.getLongExtra("time_length", 0);
				filePath = intent.getStringExtra("file_path");

			}
		} else {
			billsId = intent.getIntExtra("bills_id", Integer.MIN_VALUE);
			billsType = intent.getStringExtra("billsType");
			displayName = intent.getStringExtra("display_name");
			// In list mode, filePath holds the list image path rather than a song file.
			filePath = intent.getStringExtra("image_path");
			ctype = intent.getIntExtra("ctype", -1);
			suid = intent.getIntExtra("suid", -1);
			slid = intent.getIntExtra("slid", -1);
		}

		initViews();

		shareHelper = new SinaShareWorkHandler(this, getWorkLooper());
	}

	private void initViews() {
		numberText = (TextView) findViewById(R.id.share_text_number);
		contentEdit = (EditText) findViewById(R.id.share_text_content);
		// The watcher is added before setText, so the initial summary already updates the counter.
		contentEdit.addTextChangedListener(new CharCountWatcher(this));

		StringBuilder sb = new StringBuilder();
		if (!isShareBills) {
			sb.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareSingle(), fileName, ""));
		} else {
			sb.append(ShareTextUtils.buildSummary(ServerConfig.getInstance().getShareList(), displayName, ""));
		}
		contentEdit.setText(sb.toString());
	}

	@Override
	protected void onConfirmClick(View v) {

		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
			showToastRes(R.string.no_network);
			return;
		}

		// When PlayerBridge.isNetworkAllowed() is false, the wifi-only setting prompt is shown and nothing is sent.
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(getActivity());
			return;
		}

		StringBuilder sb = new StringBuilder();

		String content = contentEdit.getText().toString();

		// The trimmed length must be at most 96: 97 non-blank characters give -1, so only the
		// length toast shows and nothing is sent.
		if (96 - content.trim().length() < 0) {
			showToastRes(R.string.share_content_length_tip);
		} else {
			sb.append(content);
			Message msg = new Message();
			msg.obj = sb.toString() + "";
			msg.what = 2;

			showWaitingDialog();
			// Dropping any queued codes 1 and 2 leaves at most one pending share of these codes in
			// the work queue.
			shareHelper.removeMessages(1);
			shareHelper.removeMessages(2);
			shareHelper.sendMessage(msg);
		}
	}

	/**
	 * These field initializers run during construction, before onCreate, even though they are
	 * declared last.
	 */
	Handler handler = new SinaShareHandler(this);
	/**
	 * Posts success or failure codes to the handler from whatever thread the Weibo SDK calls it
	 * on.
	 */
	RequestListener requestListener = new SinaRequestListener(this);

}
