/*
 * Drives a BaseDownloadDialogActivity's progress text, progress bar and buttons from handler
 * messages. what 1 carries a percent in arg1 and a state in arg2, and the state is stored in the
 * activity's downloadState. what 2 switches the dialog to an error text with only a close button.
 * Any other what is ignored.
 */
package com.zaltatro.android.common.dialog;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class BaseDownloadDialogHandler extends Handler {
    final BaseDownloadDialogActivity activity;

    BaseDownloadDialogHandler(BaseDownloadDialogActivity baseDownloadDialogActivity) {
        this.activity = baseDownloadDialogActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // Example: arg1 42 with arg2 2 shows the downloading text followed by 42% and
                // moves the bar to 42. States other than 1, 2, 3 and 5 change only downloadState.
                int i = message.arg1;
                this.activity.downloadState = message.arg2;
                if (this.activity.downloadState == 1 || this.activity.downloadState == 2 || this.activity.downloadState == 3) {
                    this.activity.introText.setText(this.activity.getString(R.string.download_downloading) + i + "%");
                    this.activity.progressBar.setProgress(i);
                    return;
                } else if (this.activity.downloadState != 5) {
                    return;
                } else {
                    // With autoInstall, state 5 installs the file at filePath and finishes the
                    // activity. Otherwise the activity stays open and its buttons become an
                    // install confirmation with a cancel option.
                    if (!this.activity.autoInstall) {
                        this.activity.introText.setText(this.activity.getString(R.string.apk_install_confirm));
                        this.activity.setNegativeButtonVisible(true);
                        this.activity.setPositiveButtonText(this.activity.getString(R.string.apk_install_tips));
                        this.activity.setNegativeButtonText(this.activity.getString(R.string.dialog_cancel));
                        return;
                    }
                    CommonUtils.installApk(this.activity.getApplicationContext(), this.activity.filePath);
                    this.activity.finish();
                    return;
                }
            case 2:
                this.activity.introText.setText(this.activity.getString(R.string.download_error_tips, new Object[]{"文件"}));
                this.activity.setPositiveButtonVisible(false);
                this.activity.setNegativeButtonVisible(true);
                this.activity.setNegativeButtonText(this.activity.getString(R.string.dialog_close));
                return;
            default:
                return;
        }
    }
}
