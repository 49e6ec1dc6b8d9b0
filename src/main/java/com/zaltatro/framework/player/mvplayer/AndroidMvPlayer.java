/*
 * Wraps android.media.MediaPlayer as a BaseMvPlayer. openUri builds a fresh player, attaches the
 * listener objects and prepares it, and those listeners write back into the package-visible fields
 * prepared, error, completed and bufferPercent. start, pause and seekTo act on the player only
 * once prepared is set. Before that, start records startPending and seekTo records seekPosition,
 * which callers read through isStartPending and getSeekPosition. The byte-array lock guards
 * opening, release and the control calls, and AndroidErrorReleaseRunnable takes the same lock.
 */
package com.zaltatro.framework.player.mvplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.EffectCallback;
import com.zaltatro.framework.service.playback.ServiceUtil;

import java.lang.reflect.Field;

/**
 * 使用android.media.MediaPlayer的MV播放器
 */
public class AndroidMvPlayer extends BaseMvPlayer {
    private final int timeout = 10000;
	MediaPlayer mediaPlayer = null; // android.media.MediaPlayer
	boolean prepared; // 标识是否已prepare
	private boolean startPending = false; // 标识是否等待开始
	private int seekPosition = 0; // 等待指定的位置
	private Class playerClass = null;
	/**
	 * Fallbacks kept when the reflective read in openUri throws; AndroidInfoListener compares each
	 * info code against both fields.
	 */
	int bufferingEndCode = 702; // 缓冲结束标识码
	int bufferingStartCode = 701; // 缓冲开始标识码，打开时通过反射读取

	/**
	 * Written by AndroidBufferingListener and reset to 0 on every open.
	 */
	int bufferPercent; // 下载缓冲百分比 0-100
	/**
	 * Zero-length array used only as a monitor, shared with AndroidErrorReleaseRunnable.
	 */
	byte [] lock = new byte[0]; // 同步锁
	boolean completed = false; // 播放完成标识
	boolean error = false; // 播放出错标识
	private Context context = null;
	private boolean pausedByUser = false; // 标识是否被用户暂停，用于缓冲结束后恢复播放时识别
	private boolean seekPending = false; // 标识是否等待拖动跳转
	protected EffectCallback callback; // 播放器状态的回调
	/**
	 * These listener objects live as long as this instance and are attached again to every
	 * MediaPlayer that openUri creates.
	 */
	MediaPlayer.OnInfoListener infoListener = new AndroidInfoListener(this);
	MediaPlayer.OnPreparedListener preparedListener = new AndroidPreparedListener(this);
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new AndroidVideoSizeListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new AndroidCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new AndroidErrorListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new AndroidBufferingListener(this);
	private MediaPlayer.OnSeekCompleteListener seekListener = new AndroidSeekListener(this);

	@Override
	public boolean open(String url, SurfaceHolder holder, Context context) {
		return openUri(Uri.parse(url), holder, context);
	}
	
	public boolean openUri(Uri uri, SurfaceHolder holder, Context context) {
		synchronized (lock) {
			try {
				this.context = context;
				// The previous player is freed before a new one is built; the monitor is
				// reentrant, so release can take the lock this thread already holds.
				release();
				mediaPlayer = new MediaPlayer();
				// Per-session reset, so an error or completed flag from the previous video cannot
				// block start on the new one.
				prepared = false;
				// -1 is not positive, so getDuration queries the new player instead of returning
				// the previous video's cached value.
				duration = -1;
				bufferPercent = 0;
				pausedByUser = false;
				error = false;
				seekPending = false;
				startPending = false;
				completed = false;
				seekPosition = 0;
				
				try {
					// 反射得到android.media.MediaPlayer的需要用到的常量
					playerClass = Class.forName("android.media.MediaPlayer");
					if (playerClass != null) {
						Field f = playerClass.getDeclaredField("MEDIA_INFO_BUFFERING_START");
						if (!f.isAccessible())
							f.setAccessible(true);
						bufferingStartCode = f.getInt(mediaPlayer);
						
						f = playerClass.getDeclaredField("MEDIA_INFO_BUFFERING_END");
						if (!f.isAccessible())
							f.setAccessible(true);
						bufferingEndCode = f.getInt(mediaPlayer);
					}
				} catch (Exception e) {
					LogUtil.logDebug("mv", "" + e.toString());
				}

				// Listeners are attached before any prepare call so no prepared, error or info
				// event is missed.
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnInfoListener(infoListener);
				mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
				mediaPlayer.setOnSeekCompleteListener(seekListener);
				
				String path = uri.toString();
				
				mediaPlayer.setDisplay(holder);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setScreenOnWhilePlaying(true);
				
				// 网络地址异步准备，本地文件同步准备
				if (path.startsWith("http://") || path.startsWith("https://")) {
					mediaPlayer.setDataSource(context, uri);
					mediaPlayer.prepareAsync();
				} else {
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepare();
				}
				
				// The callback hears onStop after every successful open.
				if (callback != null)
					callback.onStop();
					
				LogUtil.logDebug("mv", "open end");

				return true;
			} catch (Exception e) {
				LogUtil.logDebug("mv", "" + e.toString());
			}
			
			return false;
		}
	}
	
	@Override
	public void setDisplay(SurfaceHolder holder) {
		// Exceptions from the player are swallowed, and before the first open this does nothing.
		try {
			if (mediaPlayer != null)
				mediaPlayer.setDisplay(holder);
		} catch (Exception e) {
		}
	}
	
	// 计算当前播放进度的百分比
	private int percent(int currentPosition, int duration) {
		// Example: position 30000 of duration 120000 gives 25; the cast truncates, so 119999 of
		// 120000 gives 99.
		return (int)((double)currentPosition / (double)duration * 100.0);
	}
	
	// 终止播放并释放资源
	@Override
	public void release() {
		synchronized (lock) {
			if (mediaPlayer != null) {
				// prepared is cleared so the getters and control methods treat the instance as
				// idle, and the surface is detached before the player is released.
				prepared = false;
				mediaPlayer.setDisplay(null);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	// 开始播放
	@Override
	public void start() {
		synchronized (lock) {
			// A start before prepare, after completion or after an error only sets startPending.
			// AndroidPreparedListener does not start playback, so the pending request is left to
			// the caller.
			if (mediaPlayer != null && prepared && !completed && !error) {
				mediaPlayer.start();
				ServiceUtil.resetSession();
				if (callback != null) {
					callback.onPlay();
				}
				
				// A successful start clears the user pause, so a later buffering end reports
				// onPlay again.
				pausedByUser = false;
				seekPending = false;
				startPending = false;
			} else {
				startPending = true;
			}
		}
		
		LogUtil.logDebug("mv", "startMV end");
	}
	
	// 暂停播放
	@Override
	public void pause() {
		synchronized (lock) {
			// Guarded like start. onPause and pausedByUser are set even when the player was not
			// playing, which keeps resumeAfterBuffering from reporting onPlay.
			if (mediaPlayer != null && prepared && !completed && !error) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
				
				if (callback != null) {
					callback.onPause();
				}
				
				pausedByUser = true;
			}
			
			// Cleared even when the guard fails, so a pause cancels a start requested before
			// prepare.
			startPending = false;
			LogUtil.logDebug("mv", "pauseMV end");
		}
	}
	
	// 开始缓冲，比如拖动了进度条时就会有缓冲
	final void onBuffering(int percent) {
		// AndroidInfoListener passes 100 when buffering starts and seekTo passes 0; nothing
		// happens before prepare. seekTo calls this while holding the lock.
		if (mediaPlayer != null && prepared) {
			if (callback != null) {
				callback.onBufferingPause(percent);
			}
			
			seekPending = true;
		}
	}
	
	// 跳转到某个位置播放
	@Override
	public void seekTo(int position) {
		synchronized (lock) {
			if (mediaPlayer != null && prepared) {
				// Before prepare the target is only stored in seekPosition; the player is not
				// told.
				mediaPlayer.seekTo(position);
				
				// Example: bufferPercent 40 with the position reported right after seekTo at 60%
				// of the duration gives onBufferingPause(0); bufferPercent 0 skips the check.
				if (bufferPercent > 0 && bufferPercent < getPercent()) {
					onBuffering(0);
				}
				
				// Clearing completed lets start play again after the video has ended.
				completed = false;
			} else {
				seekPosition = position;
			}
		}
	}

	@Override
	public void setCallback(EffectCallback callback) {
		this.callback = callback;
	}

	private int getPercent() {
		return percent(this.getCurrentPosition(), this.getDuration());
	}

	private int duration;

	@Override
	public int getDuration() {
		// The first positive duration is cached; after open the cache holds -1, so a query
		// reporting 95000 is stored and later calls skip the player.
		if (mediaPlayer != null && prepared && !error) {
			if (duration > 0) {
				return duration;
			}
			try {
				duration = mediaPlayer.getDuration(); // 可能会出错
			} catch (Exception e) {
			}
			return duration;
		}
		// When not prepared or after an error, the cache is reset to 0.
		duration = 0;
		return duration;
	}

	@Override
	public int getCurrentPosition() {
		// Returns 0 before prepare, after an error, or when the player throws.
		if (mediaPlayer != null && prepared && !error) {
			try {
				return mediaPlayer.getCurrentPosition(); // 可能会出错
			} catch (Exception e) {
			}
			return 0;
		}
		return 0;
	}

	@Override
	public boolean isPlaying() {
		// Unlike the other getters this ignores error and still asks the player until it is
		// released.
		if (mediaPlayer != null && prepared) {
			try {
				return mediaPlayer.isPlaying(); // 可能会出错
			} catch (Exception e) {
			}
			return false;
		}
		return false;
	}

	@Override
	public int getBufferPercent() {
		// Returns 0 once the player has been released, whatever the last buffering update was.
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public boolean isStartPending() {
		return startPending;
	}

	@Override
	public int getSeekPosition() {
		return seekPosition;
	}

	// 缓冲结束后回调，恢复播放
	final void resumeAfterBuffering() {
		// Called by AndroidInfoListener when buffering ends. It reports onPlay only if the user
		// has not paused, and does not call mediaPlayer.start.
		if (!pausedByUser && mediaPlayer != null && prepared) {
			if (callback != null) {
				callback.onPlay();
			}
			
			seekPending = false;
		}
	}
}
