/*
 * Shows a progress dialog for a download that the background service performs, and installs the
 * file once it completes. onCreate reads the resource URL, target path, class id, auto-install
 * flag and update type from the intent, seeds the bar from any stored record, then requests the
 * download with a DownloadStatusListener. That listener posts to DownloadProgressHandler, which
 * runs on this activity's thread, writes state and updates the views. Confirm installs when state
 * is 5 and cancels the download otherwise; with auto-install on and update type 3, confirm and
 * Back also exit the application.
 */
package com.zaltatro.android.download.downloadmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.database.DownloadFileDao;
import com.zaltatro.framework.download.DownloadFile;
import com.zaltatro.framework.service.DownloadListenerStub;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

/*
 *  下载进度dialog
 */
public class DownloadDialogActivity extends BaseDialogActivity {
    TextView introText = null;
    ProgressBar downloadProgressBar = null;


    String filePath = null;
    boolean autoInstall;    // 下载完后自动安装

    private final int stateDownloading = 1;
    private final int stateError = 2;
    /**
     * Created during field initialisation with no looper argument, so it is bound to the thread
     * constructing the activity, and every view update from the listener runs there.
     */
    Handler progressHandler = new DownloadProgressHandler(this);
    private DownloadListenerStub downloadListener = new DownloadStatusListener(this);

    private String resUrl;      // 资源Url
    int updateType;             // 升级的类型
    /**
     * Written only by DownloadProgressHandler from a progress message's arg2; it stays 0 until the
     * first message, so an early confirm takes the cancel branch.
     */
    int state;                  // 当前下载的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog_activity);
        setDialogTitle("下载");
        setNegativeButtonVisible(false);
        setPositiveButtonText(getString(R.string.dialog_cancel));
        introText = (TextView) findViewById(R.id.intro);
        downloadProgressBar = (ProgressBar) findViewById(R.id.download_progressbar);

        introText.setText(getString(R.string.download_downloading));

        Intent intent = getIntent();
        resUrl = intent.getStringExtra("resUrl");
        filePath = intent.getStringExtra("filePath");
        // Falls back to 2 when the caller sends no class id.
        int classId = intent.getIntExtra("classId", 2);
        autoInstall = intent.getBooleanExtra("auto_install", false);
        // Integer.MIN_VALUE when absent, so every "updateType == 3" check fails and the exit-app
        // paths never run.
        updateType = intent.getIntExtra("updatetype", Integer.MIN_VALUE);

        DownloadFile downloadFile = DownloadFileDao.findFileByKey(resUrl);
        if (null != downloadFile) {     // 已有下载记录时先显示已下载的进度
            long totalSize = downloadFile.getFileSize();
            int percent = 0;
            if (totalSize > 0) {
                // Multiplies in long before dividing, so small fractions are not truncated to 0;
                // for example 250 bytes read of 1000 gives 25. The totalSize > 0 guard keeps the
                // bar at 0 when the size is unknown.
                percent = (int) (downloadFile.getHaveRead() * 100 / totalSize);
            }
            downloadProgressBar.setProgress(percent);
        }
        // Issued after seeding the bar, so later listener messages overwrite the stored
        // percentage.
        BackgroundServiceManager.requestDownload(resUrl, filePath, classId, downloadListener);
    }

    @Override
    protected void onConfirmClick(View paramView) {
        // State 5 arrives only in a progress message's arg2. In that case the button reads as
        // install, as set by the handler's confirmation branch.
        if (state == 5) {     // 下载完成
            CommonUtils.installApk(getApplicationContext(), filePath);
            if (autoInstall && updateType == 3) {
                KugouApplication.exitApp();
            }
            finish();
        } else {
            // Any other state, including 0 before the first callback, treats the button as cancel.
            BackgroundServiceManager.cancelDownload(resUrl);
            if (autoInstall && updateType == 3) {
                KugouApplication.exitApp();
            }
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        switch (keyCode) {
            // Back is consumed by returning true. All other keys fall through to the base class.
            case KeyEvent.KEYCODE_BACK:
                if (autoInstall && updateType == 3) {
                    KugouApplication.exitApp();
                    finish();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, keyevent);
    }

}
