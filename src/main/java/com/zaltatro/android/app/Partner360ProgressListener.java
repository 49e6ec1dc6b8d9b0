/*
 * Confirm action for the partner store dialog. It shows the shared progress dialog, then takes one
 * of two paths. If the store is missing, it downloads the store package to a fixed file in the
 * market directory in the background and lets InstallCallback open the installer. If the store is
 * installed, it launches the store with this app's package name.
 */
package com.zaltatro.android.app;

import android.app.ProgressDialog;
import android.view.View;

import com.partner.store.update.ApkDownloadTask;
import com.partner.store.update.PartnerInstaller;
import com.zaltatro.android.common.constant.DirectoryPaths;

class Partner360ProgressListener
  implements View.OnClickListener
{
  final Partner360ClickListener owner;

  Partner360ProgressListener(Partner360ClickListener paramPartner360ClickListener)
  {
    this.owner = paramPartner360ClickListener;
  }

  public void onClick(View paramView)
  {
    // Created lazily and kept on the activity, so every partner listener shares one dialog.
    if (this.owner.handler.activity.progressDialog == null)
    {
      this.owner.handler.activity.progressDialog = new ProgressDialog(this.owner.handler.activity.getActivity());
      this.owner.handler.activity.progressDialog.setMessage("请稍候");
    }
    this.owner.handler.activity.progressDialog.show();
    if (!PartnerInstaller.isInstalled(this.owner.handler.activity.getActivity()))
    {
      String str1 = PartnerInstaller.getInstance().getDownloadUrl();
      String str2 = DirectoryPaths.MARKET_DIR + "360appstore.apk";
      // The callback gets the same path the task writes to, so the installer opens the file that
      // was just downloaded.
      InstallCallback localInstallCallback = new InstallCallback(this, str2);
      ApkDownloadTask localApkDownloadTask = new ApkDownloadTask(this.owner.handler.activity.activityContext, str1, str2);
      localApkDownloadTask.setListener(localInstallCallback);
      localApkDownloadTask.execute(new Void[0]);
      // Returning here keeps the launch below from running while the download is still in
      // progress.
      return;
    }
    this.owner.handler.activity.progressDialog.show();
    // paramView's context supplies this app's package name to the store.
    PartnerInstaller.launch(this.owner.handler.activity.activityContext, paramView.getContext().getPackageName(), true);
  }
}
