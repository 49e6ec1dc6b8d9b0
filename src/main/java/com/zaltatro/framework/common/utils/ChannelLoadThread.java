/*
 * Runs on its own thread to read the raw channel resource as GB2312 text. It passes that text to a
 * DeviceInfoSyncTask, with PlayerBridge.getListSize() as the vipType value.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.user.DeviceInfoSyncTask;
import com.zaltatro.tv.android.R;

class ChannelLoadThread extends Thread
{
    final DownloadController controller;
    private final Context context;

    ChannelLoadThread(DownloadController controller, Context context)
    {
        this.controller = controller;
        this.context = context;
    }

    /**
     * DownloadController.downloadSongs starts this when not in trial mode and the network is
     * available.
     */
    @Override
    public void run()
    {
        int vipType = PlayerBridge.getListSize();
        String channel = CommonUtils.readRawResource(context, R.raw.channel, "GB2312");

        // 然后再跟服务器同步信息
        new DeviceInfoSyncTask(context, vipType, channel).execute();
    }
}
