/*
 * Opens the download screen when the middle button of the code-10 update dialog in
 * SettingMessageHandler is pressed. It records a statistics event, then starts
 * DownloadDialogActivity with the fragment's download URL and an APK path under
 * DirectoryPaths.MARKET_DIR.
 */
package com.zaltatro.android.setting.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.download.downloadmanager.DownloadDialogActivity;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;

class DownloadClickListener
  implements View.OnClickListener
{
  final SettingMessageHandler handler;
  
  DownloadClickListener(SettingMessageHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(View view)
  {
    StatisticsHelper.start(new DeviceStatTask(this.handler.fragment.getBaseActivity(), 3));
    Intent intent = new Intent();
    intent.setClass(this.handler.fragment.getAppContext(), DownloadDialogActivity.class);
    // downloadUrl is read at click time, not when the listener was built, so any change made while
    // the dialog was open is used.
    intent.putExtra("resUrl", this.handler.fragment.downloadUrl);
    intent.putExtra("filePath", DirectoryPaths.MARKET_DIR + "KugouPlayer.apk");
    intent.putExtra("classId", 2);
    intent.putExtra("auto_install", true);
    intent.putExtra("updatetype", 1);
    this.handler.fragment.startActivity(intent);
  }
}
