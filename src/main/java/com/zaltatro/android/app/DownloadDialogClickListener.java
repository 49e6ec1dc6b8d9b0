/*
 * On click, opens DownloadDialogActivity to fetch the update package into a fixed file in the
 * market directory. The URL is the activity's updateContent, read at click time. classId,
 * auto_install and updatetype are fixed extras passed through to the download screen.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.download.downloadmanager.DownloadDialogActivity;

class DownloadDialogClickListener
  implements View.OnClickListener
{
  final MediaUiHandler handler;

  DownloadDialogClickListener(MediaUiHandler paramMediaUiHandler)
  {
    this.handler = paramMediaUiHandler;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // The application context only names the target component; the activity itself starts the
    // intent.
    localIntent.setClass(this.handler.activity.getApplicationContext(), DownloadDialogActivity.class);
    localIntent.putExtra("resUrl", this.handler.activity.updateContent);
    localIntent.putExtra("filePath", DirectoryPaths.MARKET_DIR + "KugouPlayer.apk");
    localIntent.putExtra("classId", 2);
    localIntent.putExtra("auto_install", true);
    localIntent.putExtra("updatetype", 1);
    this.handler.activity.startActivity(localIntent);
  }
}
