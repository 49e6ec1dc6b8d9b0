/*
 * Declares the operations a video back end must offer: open a URL onto a surface, attach a new
 * surface, control playback, receive effect callbacks, and report duration, position, buffering
 * and the prepare, pending-start and seek states.
 */
package com.zaltatro.framework.player.mvplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.zaltatro.framework.player.EffectCallback;

/**
 * MV 播放器后端: SystemMediaPlayer 通过它驱动 AndroidMvPlayer(系统 MediaPlayer) 或 VitamioMvPlayer.
 */
public abstract class BaseMvPlayer {

	public abstract boolean open(String url, SurfaceHolder holder, Context context);

	public abstract void setDisplay(SurfaceHolder holder);

	public abstract void release();

	public abstract void start();

	public abstract void pause();

	public abstract void seekTo(int position);

	public abstract void setCallback(EffectCallback callback);

	public abstract int getDuration();

	public abstract int getCurrentPosition();

	public abstract boolean isPlaying();

	public abstract int getBufferPercent();

	public abstract boolean isPrepared();

	public abstract boolean isStartPending();

	public abstract int getSeekPosition();
}
