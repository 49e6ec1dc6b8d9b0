/*
 * Download listener for the partner store package. When the download succeeds it opens the system
 * installer on the saved file and marks the activity as needing the partner install. It reaches
 * the activity through its owner chain: progress listener, then click listener, then UI handler.
 * Progress and start events are ignored.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.net.Uri;

import com.partner.store.update.ApkDownloadListener;

import java.io.File;

class InstallCallback
implements ApkDownloadListener
{
 final Partner360ProgressListener owner;
 private final String apkPath;

  InstallCallback(Partner360ProgressListener paramPartner360ProgressListener, String paramString)
  {
    this.owner = paramPartner360ProgressListener;
    this.apkPath = paramString;
  }

  @Override
  public void onProgress(int paramInt)
  {
  }

  @Override
  public void onFinished(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // A VIEW intent with the package-archive MIME type and a file URI hands the downloaded APK
      // to the platform installer.
      Intent localIntent = new Intent("android.intent.action.VIEW");
      localIntent.setFlags(268435456);
      localIntent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
      this.owner.owner.handler.activity.getActivity().startActivity(localIntent);
      this.owner.owner.handler.activity.needInstallPartner = true;
    }
    // The progress dialog is dismissed on both success and failure, if one was created.
    if (this.owner.owner.handler.activity.progressDialog != null)
      this.owner.owner.handler.activity.progressDialog.dismiss();
  }

  @Override
  public void onStart()
  {
  }
}
