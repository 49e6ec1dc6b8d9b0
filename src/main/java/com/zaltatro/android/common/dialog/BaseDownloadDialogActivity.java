/*
 * Dialog activity that reads resUrl, filePath, classId (default 2) and auto_install from its
 * intent and shows any progress already stored for resUrl. It then queues the download with
 * downloadCallback. The single visible button opens filePath or cancels the download depending on
 * downloadState. The back key closes the screen without cancelling.
 */
package com.zaltatro.android.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.DownloadListenerStub;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

/*
 * 下载时弹出的对话框
 */
public class BaseDownloadDialogActivity extends BaseKGDialogActivity {
	
	TextView introText;//正在下载
	
	ProgressBar progressBar;
	
	/**
	 * Starts at 0; onOkClick compares it with 5.
	 */
	int downloadState = 0;
	
	private String resUrl;//下载的资源(Url)
	
	String filePath;//下载到指定的文件夹
	
	boolean autoInstall;//是否自动安装
	
	private final int firstState = 1;

	private final int secondState = 2;

	Handler uiHandler = new BaseDownloadDialogHandler(this);

	private DownloadListenerStub downloadCallback = new BaseDownloadDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog_activity);
        
		setDialogTitle("下载");
		setNegativeButtonVisible(false);
		// The negative button is hidden and the positive one carries the cancel label, so
		// onOkClick handles every button press.
		setPositiveButtonText(getString(R.string.dialog_cancel));
		
		introText = (TextView) findViewById(R.id.intro);
		progressBar = (ProgressBar) findViewById(R.id.download_progressbar);
		introText.setText(getString(R.string.download_downloading));
		
		Intent intent = getIntent();
		resUrl = intent.getStringExtra("resUrl");
		filePath = intent.getStringExtra("filePath");//下载到指定的文件夹
		int classId = intent.getIntExtra("classId", 2);
		autoInstall = intent.getBooleanExtra("auto_install", false);
		
		DownloadFile file = DownloadFileDao.findFileByKey(resUrl);
		if (file != null) {
			int percent = 0;
			// Example: 2,500,000 of 10,000,000 bytes read gives 25; a size of 0 or less leaves 0
			// and avoids dividing by zero.
			if (file.getFileSize() > 0) {
				percent = (int)(file.getHaveRead() * 100 / file.getFileSize());
			}
			progressBar.setProgress(percent);
		}
		// Add to queue;
		BackgroundServiceManager.requestDownload(resUrl, filePath, classId, downloadCallback);
	}

	@Override
	protected void onOkClick(View v) {
		// Only state 5 opens filePath. Any other state calls cancelDownload(resUrl) before closing.
		if (downloadState==5) {
			CommonUtils.openFile(getApplicationContext(), filePath);
			finish();
		} else {
			BackgroundServiceManager.cancelDownload(resUrl);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes without calling cancelDownload, unlike the button.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
