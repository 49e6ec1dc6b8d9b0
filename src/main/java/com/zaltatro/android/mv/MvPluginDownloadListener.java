/*
 * On click, sets needsPluginRetry on the activity, opens BaseDownloadDialogActivity to fetch the
 * video plugin APK, and dismisses the dialog. The download URL depends on
 * MediaSupport.isDecoderFlagA: the armv7 URL when it is true, otherwise the armv6 URL.
 */
package com.zaltatro.android.mv;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.dialog.BaseDownloadDialogActivity;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.player.nativeload.MediaSupport;

class MvPluginDownloadListener
  implements View.OnClickListener
{
  private final CommonDialog dialog;
  final MVPlaybackActivity activity;

  MvPluginDownloadListener(MVPlaybackActivity paramMVPlaybackActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramMVPlaybackActivity;
    this.dialog = paramCommonDialog;
  }

  public void onClick(View paramView)
  {
    this.activity.needsPluginRetry = true;
    String str1 = CommonUtils.getFileName("plugin") + ".apk";
    // MARKET_DIR is joined to the file name with no separator added, so it must already end with
    // one for the file to land inside that directory.
    String str2 = DirectoryPaths.MARKET_DIR + str1;
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.getApplicationContext(), BaseDownloadDialogActivity.class);
    String str3;
    if (MediaSupport.isDecoderFlagA())
      str3 = ServerConfig.getInstance().getVideoPluginArmv7DownloadUrl();
    else
      str3 = ServerConfig.getInstance().getVideoPluginArmv6DownloadUrl();
    localIntent.putExtra("resUrl", str3);
    localIntent.putExtra("filePath", str2);
    localIntent.putExtra("classId", 2);
    this.activity.startActivity(localIntent);
    this.dialog.dismiss();
  }
}
