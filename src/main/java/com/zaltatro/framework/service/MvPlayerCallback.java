/*
 * Relays each MV player event as a service broadcast whose action string names the event, so any
 * receiver can follow video state. Size and prepare events add width and height extras, errors add
 * what and extra, and a buffering pause adds bufferPercent. Nothing here keeps state between
 * events.
 */
package com.zaltatro.framework.service;

import android.content.Intent;

import com.zaltatro.framework.player.EffectCallback;

/**
 * MV播放器回调接口，处理视频播放相关事件。
 * <p>
 * 实现 EffectCallback 接口，监听 MV 视频播放过程中的各种事件，
 * 包括视频尺寸变化、准备完成、播放、暂停、缓冲暂停、播放完成、播放错误等。
 * 通过发送广播将这些事件通知给其他组件。
 */
class MvPlayerCallback implements EffectCallback {
    final KugouPlaybackService service;

    MvPlayerCallback(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        service.sendBroadcast(new Intent("mv_video_size_change_action").putExtra("width", width).putExtra("height", height));
    }

    @Override
    public void onSeekComplete() {
        service.sendBroadcast(new Intent("mv_seek_complete_action"));
    }

    @Override
    public void onPrepared(int width, int height) {
        service.sendBroadcast(new Intent("mv_prepared_action").putExtra("width", width).putExtra("height", height));
    }

    @Override
    public boolean onError(int what, int extra) {
        service.sendBroadcast(new Intent("mv_play_error_action").putExtra("what", what).putExtra("extra", extra));
        // Always returns true, whatever the what and extra values are, once the broadcast is sent.
        return true;
    }

    @Override
    public void onCompletion() {
        service.sendBroadcast(new Intent("mv_play_complete_action"));
    }

    @Override
    public void onPlay() {
        service.sendBroadcast(new Intent("mv_play_action"));
    }

    @Override
    public void onPause() {
        service.sendBroadcast(new Intent("mv_pause_action"));
    }

    @Override
    public void onBufferingPause(int percent) {
        service.sendBroadcast(new Intent("mv_pause_when_buffering").putExtra("bufferPercent", percent));
    }

    /**
     * Stop sends no broadcast, unlike every other event in this class.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onVideoNotSupported() {
        service.sendBroadcast(new Intent("mv_video_not support_action"));
    }
}
