/*
 * Wraps Vitamio's MediaPlayer as a BaseMvPlayer with the same state fields and guards as
 * AndroidMvPlayer. openUri creates a player, attaches the Vitamio listener objects and always
 * prepares asynchronously, and the listeners set prepared, error, completed and bufferPercent.
 * Control calls act only once prepared; before that, start records startPending and seekTo records
 * seekPosition. After an error, release leaves the player assigned, because
 * VitamioErrorReleaseRunnable releases it under the same lock.
 */
package com.zaltatro.framework.player.mvplayer;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.EffectCallback;

import io.vov.vitamio.MediaPlayer;

import java.lang.reflect.Field;

/**
 * 使用Vitamio MediaPlayer的MV播放器
 */
public class VitamioMvPlayer extends BaseMvPlayer {
	MediaPlayer mediaPlayer = null;
	boolean prepared; // 标识是否已prepare
	private boolean startPending = false; // 标识是否等待开始
	private int seekPosition = 0; // 等待指定的位置
	private Class playerClass = null;
	/**
	 * Fallbacks kept when the reflective read in openUri throws; VitamioInfoListener compares
	 * incoming codes against both.
	 */
	int bufferingEndCode = 702; // 缓冲结束标识码
	int bufferingStartCode = 701; // 缓冲开始标识码

	int bufferPercent; // 下载缓冲百分比 0-100
	/**
	 * Monitor shared with VitamioErrorReleaseRunnable. openUri, release, start, pause, seekTo and
	 * getDuration synchronize on it.
	 */
	byte [] lock = new byte[0]; // 同步锁
	boolean completed = false; // 播放完成标识
	boolean error = false; // 播放出错标识
	private boolean pausedByUser = false; // 标识是否被用户暂停，用于缓冲结束后恢复播放时识别
	private boolean seekPending = false; // 标识是否等待拖动跳转
	protected EffectCallback callback; // 播放器状态的回调
	/**
	 * The listener objects live as long as this instance and are attached again to every player
	 * that openUri creates.
	 */
	MediaPlayer.OnInfoListener infoListener = new VitamioInfoListener(this);
	MediaPlayer.OnPreparedListener preparedListener = new VitamioPreparedListener(this);
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VitamioVideoSizeListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new VitamioCompletionListener(this);
	private MediaPlayer.OnErrorListener errorListener = new VitamioErrorListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new VitamioBufferingListener(this);
	private MediaPlayer.OnSeekCompleteListener seekListener = new VitamioSeekListener(this);

	@Override
	public boolean open(String url, SurfaceHolder holder, Context context) {
		return openUri(Uri.parse(url), holder, context);
	}
	
	public boolean openUri(Uri uri, SurfaceHolder holder, Context context) {
		synchronized (lock) {
			try {
				mediaPlayer = new MediaPlayer(context);
				// Per-session reset; duration -1 makes getDuration query the new player instead of
				// returning a cached value.
				prepared = false;
				duration = -1;
				bufferPercent = 0;
				pausedByUser = false;
				error = false;
				seekPending = false;
				startPending = false;
				completed = false;
				seekPosition = 0;
				
				// Class.forName sits outside the inner try, so if it throws, the whole open
				// returns false. The constants come from android.media.MediaPlayer and are matched
				// against Vitamio's info codes.
				playerClass = Class.forName("android.media.MediaPlayer");
				try {
					// 反射得到android.media.MediaPlayer的缓冲常量
					if (playerClass != null) {
						Field f = playerClass.getDeclaredField("MEDIA_INFO_BUFFERING_START");
						if (!f.isAccessible())
							f.setAccessible(true);
						// The field is static, so getInt ignores the Vitamio player argument.
						bufferingStartCode = f.getInt(mediaPlayer);
						
						f = playerClass.getDeclaredField("MEDIA_INFO_BUFFERING_END");
						if (!f.isAccessible())
							f.setAccessible(true);
						bufferingEndCode = f.getInt(mediaPlayer);
					}
				} catch (Exception e) {
					LogUtil.logDebug("mv", "" + e.toString());
				}

				// Listeners are attached before prepareAsync so no prepared, error or info event
				// is missed.
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnInfoListener(infoListener);
				mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
				mediaPlayer.setOnSeekCompleteListener(seekListener);
				
				mediaPlayer.setDataSource(context, uri);
				mediaPlayer.setDisplay(holder);
				mediaPlayer.setScreenOnWhilePlaying(true);

				// Every source, local or remote, is prepared asynchronously, so open returns
				// before VitamioPreparedListener sets prepared.
				mediaPlayer.prepareAsync();
				
				// The callback hears onStop after every successful open.
				if (callback != null)
					callback.onStop();
					
				LogUtil.logDebug("mv", "open end");
				return true;
			} catch (Exception e) {
				// Any failure, including a bad data source, is logged and returns false.
				LogUtil.logDebug("mv", "" + e.toString());
			}
			return false;
		}
	}
	
	@Override
	public void setDisplay(SurfaceHolder holder) {
		try {
			if (mediaPlayer != null)
				mediaPlayer.setDisplay(holder);
		} catch (Exception e) {
		}
	}
	
	// 计算当前播放进度的百分比
	private int percent(int currentPosition, int duration) {
		// Example: position 45000 of duration 180000 gives 25; the cast truncates fractions.
		return (int)((double)currentPosition / (double)duration * 100.0);
	}
	
	// 出错时由出错处理线程负责释放
	@Override
	public void release() {
		synchronized (lock) {
			if (mediaPlayer != null) {
				// prepared is cleared in both cases so the control calls stop. With error set, the
				// player stays assigned until the background release sets it to null.
				prepared = false;
				if (!error) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		}
	}
	
	@Override
	public void start() {
		synchronized (lock) {
			if (mediaPlayer != null && prepared && !completed && !error) {
				// The isPlaying check skips a repeated start, but onPlay is still reported and
				// both pending flags are cleared.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
				if (callback != null) {
					callback.onPlay();
				}
				
				pausedByUser = false;
				seekPending = false;
				startPending = false;
			} else {
				// Before prepare, after completion or after an error only the request is recorded.
				// VitamioPreparedListener does not start playback, so callers read isStartPending.
				startPending = true;
			}
		}
		
		LogUtil.logDebug("mv", "startMV end");
	}
	
	@Override
	public void pause() {
		synchronized (lock) {
			// pausedByUser keeps resumeAfterBuffering from reporting onPlay until the next
			// successful start.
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
	private void onBuffering(int percent) {
		// Only seekTo calls this, passing 0; VitamioInfoListener does not reach it when buffering
		// starts.
		if (mediaPlayer != null && prepared) {
			if (callback != null) {
				callback.onBufferingPause(percent);
			}
			
			seekPending = true;
		}
	}
	
	@Override
	public void seekTo(int position) {
		synchronized (lock) {
			if (mediaPlayer != null && prepared) {
				// The seek is issued before the buffering check, so getPercent reads whatever
				// position the player then reports.
				mediaPlayer.seekTo(position);
				
				// Example: bufferPercent 30 with the position at 50% of the duration gives
				// onBufferingPause(0); bufferPercent 0 never does.
				if (bufferPercent > 0 && bufferPercent < getPercent()) {
					onBuffering(0);
				}
				
				// Clearing completed lets start play again after the video has ended.
				completed = false;
			} else {
				// Before prepare the target is only stored in seekPosition for the caller.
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
		// Vitamio returns a long, which is cast to int. The first positive value is cached until
		// the next open; when not prepared or after an error, the cache is reset to 0.
		synchronized (lock) {
			if (mediaPlayer != null && prepared && !error) {
				if (duration > 0) {
					return duration;
				}
				try {
					duration = (int) mediaPlayer.getDuration(); // 可能会出错
				} catch (Exception e) {
				}
				return duration;
			}
			duration = 0;
			return duration;
		}
	}
	
	@Override
	public int getCurrentPosition() {
		// Returns 0 before prepare, after an error, or when the player throws.
		if (mediaPlayer != null && prepared && !error) {
			try {
				return (int) mediaPlayer.getCurrentPosition(); // 可能会出错
			} catch (Exception e) {
			}
			return 0;
		}
		return 0;
	}
	
	@Override
	public boolean isPlaying() {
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
		// After an error the last value is still returned until the background release sets
		// mediaPlayer to null.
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
		// Called by VitamioInfoListener when buffering ends. It reports onPlay only if the user
		// has not paused, and does not start the player itself.
		if (!pausedByUser && mediaPlayer != null && prepared) {
			if (callback != null) {
				callback.onPlay();
			}
			
			seekPending = false;
		}
	}
	 
}
