/*
 * Handles widget messages for AppWidgetUpdater: message 5 ticks the three widgets only while the
 * service is connected and playing, and message 6 refreshes all three unconditionally.
 */
package com.zaltatro.framework.service.handler;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * 小工具按钮刷新的handler
 */
class RefreshHandler extends Handler {
    final AppWidgetUpdater manager;
    
    RefreshHandler(AppWidgetUpdater updater) {
        manager = updater;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // The connection check comes first, so isPlaying is only queried when the service
                // is connected.
                if (ServiceUtil.isServiceConnected() && ServiceUtil.isPlaying()) {
                    manager.tickWidget1();
                    manager.tickWidget2();
                    manager.tickWidget4();
                }
                break;
            case 6:
                manager.refreshWidget1();
                manager.refreshWidget4();
                manager.refreshWidget2();
                break;
            default:
                break;
        }
    }
}
