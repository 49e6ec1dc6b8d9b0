/*
 * Reacts to the screen turning on and off. On SCREEN_OFF it first calls the optional listener's
 * onShow. It then opens LockScreenActivity with a fixed set of intent flags, but only when
 * CommonUtils supports the lock screen, the setting is on, and something is playing or playback
 * was notified. SCREEN_ON only calls onDismiss. The no-argument constructor leaves no listener, so
 * both callbacks are skipped.
 */
package com.zaltatro.android.app.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppSettings;

public class LockScreenReceiver extends BroadcastReceiver {
    private LockScreenListener listener = null;

    public LockScreenReceiver() {
    }

    public LockScreenReceiver(LockScreenListener l) {
        this.listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            boolean isPlaying = ServiceUtil.isPlaying();
            boolean isStreaming = BackgroundServiceManager.isPlaySuccessNotified();
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                if (this.listener != null) {
                    this.listener.onShow();
                }
                if (CommonUtils.isLockScreenSupported(context) && AppSettings.getInstance().isLockScreen() && (isPlaying || isStreaming)) {
                    Intent lockIntent = new Intent(context, LockScreenActivity.class);
                    context.startActivity(lockIntent.setFlags(809762816));
                }
            } else if ("android.intent.action.SCREEN_ON".equals(action) && this.listener != null) {
                this.listener.onDismiss();
            }
        } catch (Exception e) {
        }
    }
}
