/*
 * Fragment form of the feedback screen, hosted through the delegate framework instead of its own
 * activity. onActivityCreated sets the title, wires the views and prefills the contact.
 * validateAndSubmit checks both fields, shows progressDialog and posts message 1 to sendHandler on
 * the handler looper. When the send-file setting is on, showToastOnUiThread copies the database
 * and traces, zips them and uploads the zip for a feedback id.
 */
package com.zaltatro.android.app.userfeedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.delegate.DelegateFragment;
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

public class FeedBackFragment extends DelegateFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false, because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.feedback_activity, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// The page and the other delegates are set up first; the title delegate is used only after
		// that.
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setTitle(R.string.pop_menu_feedback);
		getTitleDelegate().setMenuVisible(false);
		
		// getArguments() must be non-null here or this line throws; a missing flag defaults to
		// false.
		fromCrashReport = getArguments().getBoolean("isFromCrashReported", false);
		tipText = (TextView) getView().findViewById(R.id.tip_text);
		if(fromCrashReport)
		{
			tipText.setVisibility(View.VISIBLE);
		}
		else
		{
			tipText.setVisibility(View.GONE);
		}
		
		contentEdit = (EditText) getView().findViewById(R.id.feed_content);
		contactEdit = (EditText) getView().findViewById(R.id.feed_contact);
		// Any editor action on the contact field submits, whatever the action id.
		contactEdit.setOnEditorActionListener(new FeedBackEditorActionListener(this));
		getView().findViewById(R.id.feed_submit).setOnClickListener(new FeedBackSubmitListener(this));
		
		progressDialog = new ProgressDialog(getHostActivity());
		progressDialog.setMessage(getString(R.string.waiting));
		// Sends run on getHandlerLooper. The handler field uses the looper of the thread that
		// constructs the fragment.
		sendHandler = new FeedBackFragmentHandler(this, getHandlerLooper());
		
		// A saved contact wins; otherwise the host activity's default contact is used, and if both
		// are empty the field stays blank.
		if(!TextUtils.isEmpty(AppSettings.getInstance().getContactForFeedback()))
		{
			contactEdit.setText(AppSettings.getInstance().getContactForFeedback());
		}
		else if(!TextUtils.isEmpty(CommonUtils.getDefaultContact(getHostActivity()))) {
			contactEdit.setText(CommonUtils.getDefaultContact(getHostActivity()));
		}
		zipToggle = getView().findViewById(R.id.toggle_send_zip_file);
		zipCheckBox = (CheckBox) getView().findViewById(R.id.checkBox_send_zip_file);
		zipToggle.setOnClickListener(new FeedBackToggleListener(this));
		// The checkbox starts from the stored send-file setting.
		zipCheckBox.setChecked(AppSettings.getInstance().isFeedbackSendFile());
	}
	
	@Override
	public boolean canSwitchPage() {
		return false;
	}

	/**
	 * Content or contact that is empty after trim shows a message and stops. Removing a queued
	 * message 1 first leaves only one send waiting after repeated submits.
	 */
	final void validateAndSubmit()
	{
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim()))
		{
			showMessageById(R.string.feedback_empty);
			return;
		}
		if (TextUtils.isEmpty(contactEdit.getText().toString().trim()))
		{
			showMessageById(R.string.feedback_contact_empty);
			return;
		}
		progressDialog.show();
		sendHandler.removeMessages(1);
		sendHandler.sendEmptyMessage(1);
	}

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Both queues are cleared when the view is torn down, so no queued send or result arrives
		// afterwards. When the screen came from a crash report, the app exits here.
		handler.removeCallbacksAndMessages(null);
		sendHandler.removeCallbacksAndMessages(null);
		if(fromCrashReport)
		{
			KugouApplication.exitApp();
		}
	}

	EditText contentEdit;
	EditText contactEdit;
	
	ProgressDialog progressDialog;
	boolean fromCrashReport = false;

	private View zipToggle;
	CheckBox zipCheckBox;
	
	private TextView tipText = null;

	@Override
	protected void onSkinRefresh() {
		super.onSkinRefresh();
	}

	Handler handler = new FeedBackFragmentResultHandler(this);
	private FeedBackFragmentHandler sendHandler;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// 82 is KeyEvent.KEYCODE_MENU. It is consumed here instead of going to super.
		if (keyCode == 82) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	/**
	 * Does nothing unless the send-file setting is on. The zip must exist and be at most 1,048,576
	 * bytes, and an upload that throws is only logged. A successful upload is logged but does not
	 * clear the log.
	 */
	public void showToastOnUiThread(String fid) {
		// 日志上传前检查用户是否选择了自动发送日志，如果是则把数据库拷去附件目录中
		if (AppSettings.getInstance().isFeedbackSendFile()) {
			// 在附件目录下生成版本文件
			VersionFileWriter.ensureVersionFile(getHostActivity(), DirectoryPaths.FEEDBACK_ATTACHMENT_DIR, R.integer.feedback);
			// 复制数据库到指定目录
			backupDatabase();
			// copy traces文件
			backupTraces();
			// 压缩附件文件
			ZipUtil zipUtil = new ZipUtil();
			// 删除上一次生成的zip包
			File file = new File(DirectoryPaths.FEEDBACK_ATTACHMENT_ZIP);
			// Deleting the old zip first means any zip checked below was made by this compress
			// call.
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
				// key is the Encryptor result over fid followed by a fixed suffix.
				String v = fid + "YOUR_FEEDBACK_SALT";
				ht.put("key", encryptor.encrypt(v, "UTF-8"));

				MultipartFeedbackRequest request = new MultipartFeedbackRequest(ht);
				
				KugouHttpClient client;
				try {
					client = KugouHttpClient.create();
					// The null listener means the reply is ignored; only an exception is treated
					// as failure.
					client.execute((Request) request, (ResponseListener) null);
				} catch (Exception e) {
					LogUtil.logInfo("feedback", "用户反馈上传失败，失败原因：" + e.getMessage());
					return;
				}
				LogUtil.logInfo("feedback", "用户反馈上传附件成功");			
			} else {
				// 文件不存在或过大，不上传
				LogUtil.logInfo("feedback", "附件文件不存在，上传用户反馈附件失败");
				return;
			}
		}
	}
	
	/**
	 * Copies the host activity's kugou_music_phone_v6.db into the attachment directory, replacing
	 * any earlier copy; packageName is not used.
	 */
	private void backupDatabase() {
		String packageName = new ApkInfoReader(getHostActivity()).readApkInfo().packageName;
		String dbPath = getHostActivity().getDatabasePath("kugou_music_phone_v6.db").getPath();
		
		String destDb = DirectoryPaths.FEEDBACK_ATTACHMENT_DIR + "kugou_music_phone_v6.db";
		FileUtils.deleteRecursive(destDb);
		FileUtils.copyFileBuffered(dbPath, destDb);
	}

	/**
	 * Replaces the previous copy of /data/anr/traces.txt in the attachment directory.
	 */
	private void backupTraces() {
		String destTraces = DirectoryPaths.FEEDBACK_ATTACHMENT_DIR + "traces.txt";
		FileUtils.deleteRecursive(destTraces);
		FileUtils.copyFileBuffered("/data/anr/traces.txt", destTraces);
	}
	
}
