/*
 * Listens for the notification-avatar broadcast and redraws the playback service's notification
 * with the avatar URL it carries, picking a notification mode from whether playback is active.
 */
package com.zaltatro.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.framework.common.utils.LogUtil;

class AvatarUpdateReceiver extends BroadcastReceiver {
    final KugouPlaybackService service;

    AvatarUpdateReceiver(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zaltatro.android.music.notificationavatarchanged".equals(intent.getAction())) {
            // The extra is read only after the action matches; a missing extra gives null, which
            // the emptiness check below rejects.
            String avatarUrl = intent.getStringExtra("bar_avatar");
            LogUtil.logInfo("LDMTEST：接到更新notification的头像广播");
            // The update is dropped, not queued, while notificationHelper is busy or the URL is null
            // or empty.
            if (!this.service.notificationHelper.isArtLoaded() && !TextUtils.isEmpty(avatarUrl)) {
                LogUtil.logInfo("LDMTEST：开始更新notification的头像广播 :" + avatarUrl);
                // Mode 1 is passed while playback is active and mode 2 otherwise; what each mode
                // shows is decided inside showNotification.
                if (this.service.isPlaybackActive()) {
                    this.service.notificationHelper.showNotification(1, avatarUrl);
                } else {
                    this.service.notificationHelper.showNotification(2, avatarUrl);
                }
            }
        }
    }
}
