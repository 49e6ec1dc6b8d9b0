/*
 * Handles the confirm button of the partner store prompt built by PartnerSaveClickListener. It
 * shows a wait dialog shared through the fragment, then either downloads the store APK into the
 * market directory, handing completion to ApkDownloadCallback, or launches the installed store for
 * this app's package. Each branch also starts a device statistics task.
 */
package com.zaltatro.android.setting.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.partner.store.update.ApkDownloadTask;
import com.partner.store.update.PartnerInstaller;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;

/**
 * 下载点击click listener
 * 
 */
class PartnerDownloadClickListener implements View.OnClickListener {
    final PartnerSaveClickListener parentListener;

    PartnerDownloadClickListener(PartnerSaveClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {

        // The wait dialog is created once and kept on the fragment, so later clicks reuse it and
        // ApkDownloadCallback dismisses that same instance.
        if (parentListener.host.fragment.waitDialog == null) {
            parentListener.host.fragment.waitDialog = new ProgressDialog(parentListener.host.fragment.getBaseActivity());
            parentListener.host.fragment.waitDialog.setMessage("请稍候");
        }
        parentListener.host.fragment.waitDialog.show();

        if (!PartnerInstaller.isInstalled(parentListener.host.fragment.getBaseActivity())) {
            StatisticsHelper.start(new DeviceStatTask(parentListener.host.fragment.getBaseActivity(), 13));
            String url = PartnerInstaller.getInstance().getDownloadUrl();
            String path = DirectoryPaths.MARKET_DIR + "360appstore.apk";

            // The callback gets the same path the task writes to, so the installer opens the file
            // that was just downloaded.
            ApkDownloadCallback callback = new ApkDownloadCallback(this, path);
            ApkDownloadTask task = new ApkDownloadTask(parentListener.host.fragment.getBaseActivity(), url, path);
            task.setListener(callback);
            task.execute();
        } else {
            StatisticsHelper.start(new DeviceStatTask(parentListener.host.fragment.getBaseActivity(), 11));
            parentListener.host.fragment.waitDialog.show();
            PartnerInstaller.launch(parentListener.host.fragment.getBaseActivity(), v.getContext().getPackageName(),
                    true);
        }
    }
}
