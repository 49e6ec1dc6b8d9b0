/*
 * Asks the user to install an app update. The constructor stores the message, the update type, the
 * file path and the download URL, turning null or empty strings into "". onCreate labels the
 * buttons by type, and any type other than 3 or 1 keeps the layout's default button texts. OK
 * starts DownloadDialogActivity and resets the stored pop date. Cancel and Back share the same
 * rules: type 3 resets the pop date and exits the app, type 1 stores the current time in seconds,
 * and every type dismisses the dialog.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.download.downloadmanager.DownloadDialogActivity;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

	private int updateType;

	/**
	 * These are never null after construction, so the intent extras always carry a string.
	 */
	private String downloadUrl, filePath, message;

	private Button okButton, cancelButton;

	private TextView messageView;

	/**
	 * The setters only take effect if they are called before onCreate, because the message view is
	 * filled just once.
	 */
	public UpdateDialog(Context context, String downloadUrl, String filePath, String message, int updateType) {
		super(context);
		setMessage(message);
		setUpdateType(updateType);
		setFilePath(filePath);
		setDownloadUrl(downloadUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_activity);
		setTitle(R.string.update_tips);
		messageView = (TextView) findViewById(R.id.dialog_scan_confirm_msg);
		okButton = (Button) findViewById(R.id.common_dialog_btn_ok);
		cancelButton = (Button) findViewById(R.id.common_dialog_btn_cancel);
		messageView.setText(message);
		if (updateType == 3) {// 强制更新
			okButton.setText(R.string.force_update);
			cancelButton.setText(R.string.pop_menu_exit);
		} else if (updateType == 1) {// 下次提醒
			okButton.setText(R.string.update_now);
			cancelButton.setText(R.string.update_later);
		}
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setDownloadUrl(String downloadUrl) {
		if (TextUtils.isEmpty(downloadUrl)) {
			this.downloadUrl = "";
		} else
			this.downloadUrl = downloadUrl;
	}

	public void setFilePath(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			this.filePath = "";
		} else
			this.filePath = filePath;
	}

	public void setMessage(String message) {
		if (TextUtils.isEmpty(message)) {
			this.message = "";
		} else
			this.message = message;

	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_dialog_btn_ok:
			Intent intent = new Intent();
			intent.setClass(getContext(), DownloadDialogActivity.class);
			intent.putExtra("resUrl", downloadUrl);
			intent.putExtra("filePath", filePath);
			intent.putExtra("classId", 0x2);
			// The download screen is told to install automatically and receives the update type
			// unchanged.
			intent.putExtra("auto_install", true);
			intent.putExtra("updatetype", updateType);
			getContext().startActivity(intent);
			// Resetting the pop date to 0 before dismissing stores the accepted update.
			AppStateSettings.getInstance().setDialogUpdatePopDate(0L);
			dismiss();
			break;
		case R.id.common_dialog_btn_cancel:
			if (updateType == 3) {
				AppStateSettings.getInstance().setDialogUpdatePopDate(0L);
				KugouApplication.exitApp();
			} else if (updateType == 1) {
				// Stores the current time in whole seconds, so 5432 ms becomes 5.
				AppStateSettings.getInstance().setDialogUpdatePopDate((System.currentTimeMillis() / 1000));
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 取消更新
			if (updateType == 3) {
				AppStateSettings.getInstance().setDialogUpdatePopDate(0L);
				KugouApplication.exitApp();
			} else if (updateType == 1) {
				AppStateSettings.getInstance().setDialogUpdatePopDate((System.currentTimeMillis() / 1000));
			}
			dismiss();
			break;
		}
		// Back is handled here but still passed to super after the dismiss. All other keys go
		// straight to super.
		return super.onKeyDown(keyCode, event);
	}
}
