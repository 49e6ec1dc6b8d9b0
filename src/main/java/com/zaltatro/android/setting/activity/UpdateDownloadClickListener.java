/*
 * Handles the download button of the update prompt. It records a device statistics event, then
 * opens DownloadDialogActivity with the fragment's downloadUrl, an APK target path under the
 * market directory and extras asking for automatic install.
 */
package com.zaltatro.android.setting.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.download.downloadmanager.DownloadDialogActivity;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;

class UpdateDownloadClickListener implements android.view.View.OnClickListener {
	 final SettingMessageHandler handler;
	 
	 UpdateDownloadClickListener(SettingMessageHandler settingmessagehandler)
	    {
	        handler = settingmessagehandler;
	    }

	
    @Override
    public void onClick(View view) {
        Intent downloadIntent = new Intent();
        StatisticsHelper.start(new DeviceStatTask(handler.fragment.getBaseActivity(), 3));
        downloadIntent.setClass(handler.fragment.getAppContext(), DownloadDialogActivity.class);
        // The URL is read from the fragment when the button is clicked, so it carries whatever the
        // field holds at that moment rather than at construction.
        downloadIntent.putExtra("resUrl", handler.fragment.downloadUrl);
        downloadIntent.putExtra("filePath", DirectoryPaths.MARKET_DIR + "KugouPlayer.apk");
        downloadIntent.putExtra("classId", 2);
        downloadIntent.putExtra("auto_install", true);
        downloadIntent.putExtra("updatetype", 1);
        handler.fragment.startActivity(downloadIntent);
    }

}
