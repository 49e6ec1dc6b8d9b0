package com.zaltatro.framework.service;

import android.os.Handler;
import android.os.Message;

/**
 * 空闲停止处理器
 *
 * 收到消息时，若服务既未播放、也未绑定且没有待处理的播放消息，则停止服务。
 */
class IdleStopHandler extends Handler {
    final KugouPlaybackService service;

    IdleStopHandler(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stops only when nothing is playing, playback was not playing before a phone call, no client is bound and
        // no message 1 is queued.
        if (!service.isPlaybackActive()
                && !service.phoneAudioController.isPlayingBeforeCall()
                && !service.isBound
                && !service.playHandler.hasMessages(1)) {
            KugouPlaybackService.stopPlayback(service, true);
            // Passing the last start id means a newer start request keeps the service alive.
            service.stopSelf(service.lastStartId);
        }
    }
}
