/*
 * Receives the outcome of the partner store APK download started by PartnerDownloadClickListener;
 * only the finish event does any work.
 */
package com.zaltatro.android.setting.activity;

import android.content.Intent;
import android.net.Uri;

import com.partner.store.update.ApkDownloadListener;

import java.io.File;

class ApkDownloadCallback implements ApkDownloadListener {

    final PartnerDownloadClickListener parentListener;
    private final String apkPath;

    ApkDownloadCallback(PartnerDownloadClickListener parentListener, String apkPath) {
        this.parentListener = parentListener;
        this.apkPath = apkPath;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinished(boolean result) {
        // On success, the downloaded file opens in the system package installer as a new task and
        // pendingHeadsetCheck is set; on either outcome the shared wait dialog is dismissed.
        if (result) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            // The chain runs from PartnerDownloadClickListener to PartnerSaveClickListener, then
            // to its SettingMessageHandler host, and on to the fragment.
            parentListener.parentListener.host.fragment.startActivity(intent);
            parentListener.parentListener.host.fragment.pendingHeadsetCheck = true;
        }
        if (parentListener.parentListener.host.fragment.waitDialog != null) {
            parentListener.parentListener.host.fragment.waitDialog.dismiss();
        }
    }
}
