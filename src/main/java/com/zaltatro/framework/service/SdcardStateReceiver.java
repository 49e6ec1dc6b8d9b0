/*
 * Keeps sdcardEjected between broadcasts so a mount is acted on only after this receiver has seen
 * an eject; any other action is ignored.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.VersionFileWriter;
import com.zaltatro.tv.android.R;

/**
 * SD卡状态变化广播接收器。
 * 监听 SD 卡的弹出和挂载事件：弹出时停止播放并提示无 SD 卡，
 * 重新挂载后恢复队列、通知列表变化并在后台线程执行任务。
 */
class SdcardStateReceiver extends BroadcastReceiver {
    final KugouPlaybackService service;

    SdcardStateReceiver(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logInfo("exit", action);
        // On eject, playback stops before the state refresh for the ejected path and the no-card
        // toast.
        if (action.equals("android.intent.action.MEDIA_EJECT")) {
            KugouPlaybackService.stopPlayback(service, true);
            service.refreshPlaybackState(intent.getData().getPath());
            KugouPlaybackService.toastMessage(service, service.getString(R.string.no_sdcard));
            service.sdcardEjected = true;
        } else if (action.equals("android.intent.action.MEDIA_MOUNTED")
                && service.sdcardEjected) {
            // A mount after an eject increments errorCount and marks needsRestore before
            // restoreQueue runs, then hands the PC scan import to MountScanTask on a new thread.
            service.errorCount++;
            service.needsRestore = true;
            service.restoreQueue();
            KugouPlaybackService.broadcastAction(service, "com.zaltatro.android.music.listchanged");
            VersionFileWriter.startVersionCheck(service.getBaseContext());
            new Thread(new MountScanTask(this)).start();
            // Clearing the flag makes repeated mount broadcasts do nothing until the next eject.
            service.sdcardEjected = false;
        }
    }
}
