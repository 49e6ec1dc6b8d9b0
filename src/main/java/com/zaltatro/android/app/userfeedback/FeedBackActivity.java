/*
 * Screen where the user writes feedback and a contact, with an option to attach diagnostic files.
 * onCreate wires the views, prefills the contact and binds the listener classes. initMiniLyric
 * checks both fields, shows progressDialog4 and posts message 1 to sendHandler, which runs on the
 * work looper. FeedBackResultHandler dismisses the dialog and reports the outcome. When the
 * send-file setting is on, showMessage builds and uploads the attachment zip for a feedback id.
 */
package com.zaltatro.android.app.userfeedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ApkInfoReader;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.VersionFileWriter;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.Hashtable;

public class FeedBackActivity extends DelegateActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		// When the screen was opened after a crash report, the tip text is shown and onDestroy
		// exits the whole app.
		fromCrashReport = getIntent().getBooleanExtra("isFromCrashReported", false);
		titleBar = findViewById(R.id.common_title_bar);
		tipText  = (TextView) findViewById(R.id.tip_text);
		if(fromCrashReport)
		{
			tipText.setVisibility(View.VISIBLE);
		}
		else
		{
			tipText.setVisibility(View.GONE);
		}
		closeButton = (ImageView) findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		contentEdit = (EditText) findViewById(R.id.feed_content);
		contactEdit = (EditText) findViewById(R.id.feed_contact);
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		// Any editor action on the contact field submits, the same as the submit button.
		contactEdit.setOnEditorActionListener(new SubmitEditorActionListener(this));
		((TextView) findViewById(R.id.common_title_text)).setText(R.string.pop_menu_feedback);
		findViewById(R.id.feed_submit).setOnClickListener(new SubmitClickListener(this));
		
		progressDialog4 = new ProgressDialog(this);
		progressDialog4.setMessage(getString(R.string.waiting));
		// sendHandler runs on getWorkLooper. The handler field is bound to the thread that
		// constructs the activity.
		sendHandler = new FeedBackActivityHandler(this, getWorkLooper());
		
		// A saved contact wins. Otherwise the default contact from CommonUtils is used, and if
		// both are empty the field stays blank.
		if(!TextUtils.isEmpty(AppSettings.getInstance().getContactForFeedback())) {
			contactEdit.setText(AppSettings.getInstance().getContactForFeedback());
		}
		else if(!TextUtils.isEmpty(CommonUtils.getDefaultContact(this))) {
			contactEdit.setText(CommonUtils.getDefaultContact(this));
		}
		
		zipToggle = findViewById(R.id.toggle_send_zip_file);
		zipCheckBox = (CheckBox) findViewById(R.id.checkBox_send_zip_file);
		zipToggle.setOnClickListener(new ZipToggleClickListener(this));
		// The checkbox mirrors the stored send-file setting, and ZipToggleClickListener keeps the
		// two in step.
		zipCheckBox.setChecked(AppSettings.getInstance().isFeedbackSendFile());
	}

	/**
	 * Content or contact that is empty after trim, such as "   ", shows a toast and stops.
	 * removeMessages(1) before sending drops any send still queued, so repeated submits leave only
	 * one waiting.
	 */
	final void initMiniLyric()
	{
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			showToastRes(R.string.feedback_empty);
			return;
		}
		if (TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
			showToastRes(R.string.feedback_contact_empty);
			return;
		}
		progressDialog4.show();
		sendHandler.removeMessages(1);
		sendHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both queues are cleared, so no queued send or result message reaches the destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		sendHandler.removeCallbacksAndMessages(null);
		if(fromCrashReport)
		{
			KugouApplication.exitApp();
		}
	}

	EditText contentEdit;
	EditText contactEdit;
	
	ProgressDialog progressDialog4;
	boolean fromCrashReport = false;

	private View zipToggle;
	CheckBox zipCheckBox;
	
	private View titleBar;
	private ImageView closeButton;
	private TextView tipText = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen. The key is then passed to a parent activity if there is one,
		// and otherwise reported as not handled.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return getParent() != null ? getParent().onKeyDown(keyCode, event)
				: false;
	}
	
	@Override
	protected void refreshSkinFragments() {
		super.refreshSkinFragments();
	}

	/**
	 * Created during field initialisation, so it uses the looper of the thread that constructs the
	 * activity.
	 */
	Handler handler = new FeedBackResultHandler(this);
	private FeedBackActivityHandler sendHandler;

	/**
	 * Does nothing unless the send-file setting is on. The zip must exist and be at most 1024 *
	 * 1024 = 1,048,576 bytes; a larger or missing zip is only logged. An upload that throws is
	 * also only logged, and the method returns without clearing the log.
	 */
	public void showMessage(String fid) {
		// 日志上传前检查用户是否选择了自动发送日志，如果是则把数据库拷去附件目录中
		if (AppSettings.getInstance().isFeedbackSendFile()) {
			// 在附件目录下生成版本文件
			VersionFileWriter.ensureVersionFile(this, DirectoryPaths.FEEDBACK_ATTACHMENT_DIR, R.integer.feedback);
			// 复制数据库到指定目录
			initToast();
			// copy traces文件
			backupTraces();
			// 压缩附件文件
			ZipUtil zipUtil = new ZipUtil();
			// 删除上一次生成的zip包
			File file = new File(DirectoryPaths.FEEDBACK_ATTACHMENT_ZIP);
			// Deleting the previous zip first means any zip found after compress was made in this
			// run, not left from an earlier one.
			if(file.exists()) {
				file.delete();
			}
			zipUtil.compress(DirectoryPaths.FEEDBACK_ATTACHMENT_DIR, DirectoryPaths.FEEDBACK_ATTACHMENT_ZIP);
			
			File zipFile = new File(DirectoryPaths.FEEDBACK_ATTACHMENT_ZIP);
			// 检查文件是否存在及zip尺寸
			if(zipFile.exists() && zipFile.length() <= 1024 * 1024) {
				// 文件尺寸合格 开始上传
				Hashtable ht = new Hashtable(2);
				ht.put("fid", fid);
				Encryptor encryptor = new Encryptor();
				// key is the Encryptor result over fid followed by a fixed suffix, sent alongside
				// fid itself.
				String v = fid + "YOUR_FEEDBACK_SALT";
				ht.put("key", encryptor.encrypt(v, "UTF-8"));

				MultipartFeedbackRequest request = new MultipartFeedbackRequest(ht);
				
				KugouHttpClient client;
				try {
					client = KugouHttpClient.create();
					// No response listener is passed, so the reply is ignored; only an exception
					// counts as a failure.
					client.execute((Request) request, (ResponseListener) null);
				} catch (Exception e) {
					LogUtil.logInfo("feedback", "用户反馈上传失败，失败原因：" + e.getMessage());
					return;
				}
				// 上传完毕，清空日志目录
				LogUtil.logInfo("feedback", "用户反馈上传附件成功");
				// This is reached only when execute threw nothing.
				LogUtil.clearLog();
			} else {
				// 文件不存在或过大，不上传
				LogUtil.logInfo("feedback", "附件文件不存在，上传用户反馈附件失败");
				return;
			}
		}
	}

	// 复制数据库到指定目录
	private void initToast() {
		// packageName is not used further. The current kugou_music_phone_v6.db replaces any
		// earlier copy in the attachment directory, so the zip picks it up.
		String packageName = new ApkInfoReader(this).readApkInfo().packageName;
		String dbPath = getDatabasePath("kugou_music_phone_v6.db").getPath();
		
		String destDb = DirectoryPaths.FEEDBACK_ATTACHMENT_DIR + "kugou_music_phone_v6.db";
		FileUtils.deleteRecursive(destDb);
		FileUtils.copyFileBuffered(dbPath, destDb);
	}

	/**
	 * Replaces the previous copy of the system ANR traces file in the attachment directory.
	 */
	private void backupTraces() {
		String destTraces = DirectoryPaths.FEEDBACK_ATTACHMENT_DIR + "traces.txt";
		FileUtils.deleteRecursive(destTraces);
		FileUtils.copyFileBuffered("/data/anr/traces.txt", destTraces);
	}
	
}
