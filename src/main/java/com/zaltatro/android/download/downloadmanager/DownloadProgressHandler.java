/*
 * Applies download events to DownloadDialogActivity on the thread the handler was created on. A
 * what 1 message carries percent in arg1 and the service state in arg2. States 1 to 3 refresh the
 * text and bar; state 5 either asks the user to confirm installation or installs at once and
 * closes. A what 2 message replaces the text with an error and leaves only a close button.
 */
package com.zaltatro.android.download.downloadmanager;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

/*
 * 用于刷新进度的Handler
 */
class DownloadProgressHandler extends Handler {

    final DownloadDialogActivity activity;

    DownloadProgressHandler(final DownloadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int percent = msg.arg1;
                // The stored state is read later by the activity's onConfirmClick. A state such as
                // 4 changes no views here, but confirm will still cancel.
                activity.state = msg.arg2;

                if (activity.state == 1 ||
                    activity.state == 2 ||
                    activity.state == 3) {
                    activity.introText.setText(activity.getString(R.string.download_downloading) + percent + "%");
                    activity.downloadProgressBar.setProgress(percent);
                } else if (activity.state == 5) {     // 下载完成
                    // Without auto-install, an update of type 3 keeps the dialog open and turns
                    // confirm into the install button; onConfirmClick then installs because state
                    // is 5.
                    if (!activity.autoInstall && activity.updateType == 3) {
                        activity.introText.setText(activity.getString(R.string.apk_install_confirm));
                        activity.setNegativeButtonVisible(true);
                        activity.setPositiveButtonText(activity.getString(R.string.apk_install_tips));
                        activity.setNegativeButtonText(activity.getString(R.string.dialog_cancel));
                        return;
                    }
                    CommonUtils.installApk(activity.getApplicationContext(), activity.filePath);
                    if (activity.autoInstall && activity.updateType == 3) {
                        KugouApplication.exitApp();
                    }
                    activity.finish();
                }
                break;
            case 2:
                // The file name carried in msg.obj is not read; the error text always uses the
                // fixed argument.
                activity.introText.setText(activity.getString(R.string.download_error_tips, "文件"));
                activity.setPositiveButtonVisible(false);
                activity.setNegativeButtonVisible(true);
                activity.setNegativeButtonText(activity.getString(R.string.dialog_close));
        }
    }

}
