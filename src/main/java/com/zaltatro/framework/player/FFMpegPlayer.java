/*
 * Plays audio through one of two engines: the system MediaPlayer for ".amr" sources, and a native
 * decoder reached over JNI for everything else. The useMediaPlayer flag is set by setDataSource
 * and cleared by reset, so the order of calls is setDataSource, prepare, start, and reset before a
 * new source. On the native path, PCM goes to an AudioTrack guarded by trackLock. Its buffer sizes
 * and the time covered by each write come from initAudioTrack, and the equalizer state is guarded
 * by sessionLock. Native events come back through postEventFromNative into eventHandler, and every
 * Mv call is delegated to a lazily built SystemMediaPlayer.
 */
package com.zaltatro.framework.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.equalizer.EqualizerWrapper;
import com.zaltatro.framework.player.equalizer.IntArrayTracker;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.scan.AudioInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class FFMpegPlayer extends BasePlayer {
	private static boolean debugEnabled = false;
	private Context context;
	private EventHandler eventHandler;
	private PowerManager.WakeLock wakeLock = null;
	private boolean playing;
	// Used by the native code
	int mNativeContext;
	private boolean isNetPlay = false;
	private int bufferSize = 0;
	/**
	 * Milliseconds of audio in one native write chunk, derived by correctTime and added to
	 * writtenTime on each write.
	 */
	private double bufferDurationMs = 0;
	private int bytesPerSecond = 0;
	private final int queueSize = 20;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean useMediaPlayer = false;
	private boolean prepared = false;
	private EqualizerWrapper equalizer = null;
	private short maxGain = 0;
	private short bandCount = 0;
	private byte[] trackLock = new byte[0];
	byte[] scratchBuffer = new byte[0];
	AudioTrack audioTrack = null;
	/**
	 * Native-path playback position in milliseconds, corrected on seek by the audio already
	 * written since basePosition.
	 */
	double currentPosition = 0;
	// 记录基准时间
	double basePosition = 0;
	double writtenTime = 0;
	AudioTrack.OnPlaybackPositionUpdateListener positionListener = new TrackPositionListener(
			this);
	private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
	private byte[] sessionLock = new byte[0];
	private IntArrayTracker equalizerSettings = null;
	/**
	 * Stereo balance from 0 to 100; 50 plays both channels at full volume.
	 */
	private int volume = 50;// 50为中间值
	MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(
			this);
	MediaPlayer.OnCompletionListener completionListener = new CompletionListener(
			this);
	MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(
			this);
	MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
	private SystemMediaPlayer videoRenderer = null;

	private native final void native_setup(Object player);

	/**
	 * Events are delivered on the constructing thread's looper if it has one, otherwise on the
	 * main looper. Native code receives only a WeakReference, so it never keeps a discarded player
	 * alive.
	 */
	public FFMpegPlayer(Context ctx) {
		context = ctx;
		native_init();

		native_setDebuggle(debugEnabled);
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			eventHandler = new EventHandler(this, this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			eventHandler = new EventHandler(this, this, looper);
		} else {
			eventHandler = null;
		}
		native_setup(new WeakReference(this));
		native_initAudioQueue(queueSize);
		native_setThreadPriority(99, 99);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
	}

	@Override
	public void reset() {
		updateWakeLock(false);
		if (useMediaPlayer) {
			mediaPlayer.reset();
		} else {
			native_reset();
			LogUtil.logInfo("FFMpegMediaPlayer", "reset end");
		}
		// Dropping queued native events stops messages from the old source from being handled
		// after the reset.
		eventHandler.removeCallbacksAndMessages(null);
		isNetPlay = false;
		currentPosition = 0;
		// Clearing the flag returns the next source to the native engine unless it is again an
		// ".amr" file.
		useMediaPlayer = false;
		prepared = false;
	}

	@Override
	public void setDataSource(Context context, Uri uri) throws IOException {
		String scheme = uri.getScheme();
		// A missing scheme or a "file" scheme is opened by filesystem path; any other URI is
		// passed as its full string.
		if (scheme == null || "file".equalsIgnoreCase(scheme)) {
			setDataSource(uri.getPath());
		} else {
			setDataSource(uri.toString());
		}
	}

	@Override
	public void setDataSource(String url)
			throws IOException {
		// The extension check ignores case, so "clip.AMR" also goes to MediaPlayer.
		if (url.toLowerCase().endsWith(".amr")) {
			mediaPlayer.setDataSource(url);
			useMediaPlayer = true;
		} else {
			native_setDataSource(url);
		}
	}

	@Override
	public void setDataSourceWithName(String url,
			String displayName) throws IOException {
		if (url.toLowerCase().endsWith(".amr")) {
			mediaPlayer.setDataSource(url);
			useMediaPlayer = true;
		} else {
			native_setDataSourceByFormat(url, displayName);
		}
	}

	@Override
	public void prepare() throws IOException {
		if (useMediaPlayer){
			mediaPlayer.prepare();
		}else{
			native_prepare();
		}
		prepared = true;
	}
	@Override
	public void prepareAsync() {
		try{
			if (useMediaPlayer){
				mediaPlayer.prepare();
			}else{
				native_prepare();
			}
			prepared = true;
		}catch(IOException e){
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void seekTo(int msec) {
		if (useMediaPlayer) {
			mediaPlayer.seekTo(msec);
		} else {
			// The native seek returns the position it reached, and the audio already written since
			// the base is subtracted from it. For example, 30000 returned with writtenTime 1200
			// and basePosition 0 gives 28800.
			currentPosition = native_seekTo(msec);
			currentPosition -= (writtenTime - basePosition);
		}
	}

	@Override
	public int getCurrentPosition() {
		// MediaPlayer is only queried after prepare has succeeded; before that, 0 is returned.
		return useMediaPlayer ? (prepared ? mediaPlayer.getCurrentPosition()
				: 0) : (int) currentPosition;
	}

	@Override
	public int getDuration() {
		return useMediaPlayer ? (prepared ? mediaPlayer.getDuration() : 0)
				: native_getDuration();
	}

	@Override
	public void start() {
		LogUtil.logDebug("FFMpegMediaPlayer", "start java");
		updateWakeLock(true);
		if (useMediaPlayer) {
			mediaPlayer.start();
		} else {
			native_start();
		}
	}

	@Override
	public void pause() {
		if (useMediaPlayer) {
			mediaPlayer.pause();
		} else {
			native_pause();
		}
		updateWakeLock(false);
		// The AudioTrack is paused as well, so audio already queued in it stops at once.
		pauseAudioTrack();
	}

	/**
	 * Pauses only the decoder and the track; unlike pause(), it leaves the wake lock and the
	 * playing flag untouched.
	 */
	final void pauseDecoder() {
		native_pauseByDecoder();
		pauseAudioTrack();
	}

	@Override
	public void release() {
		updateWakeLock(false);
		if (useMediaPlayer) {
			mediaPlayer.release();
		} else {
			native_release();
		}

	}

	public native void native_setDataSource(String url);

	public native void native_setDataSourceByFormat(String url,
			String displayName);

	public native void native_setDownloadFinish(boolean finish);

	public native void native_setBufferSize(long size);

	public native long native_getFileSizePerSecond();

	public native long native_getFileSizeBySeconds(int Time);

	private native int native_getBufferCount();

	final native boolean native_getWriteComplete();

	final native void native_setWriteComplete(boolean state);

	private native int native_getCurrentPosition();

	public native void native_setLooping(boolean looping);

	public native boolean native_isPlaying();

	public native boolean native_isLooping();

	public native int native_getDuration();

	public native void native_prepare();

	public native int native_seekTo(int msec);

	private final native void native_finalize();

	private native int native_suspend_resume(boolean suspend);

	private native boolean native_isStopped();

	private native boolean native_isPaused();

	private native void native_start();

	private native void native_stop();

	private native void native_pause();

	private native void native_pauseByDecoder();

	private native void native_reset();

	private native void native_resetNotify();

	private native void native_release();

	public native void native_setAudioStreamType(int streamtype);

	public native void native_setBassBoostLevel(int strength);

	public native void native_setSurroundSound(int mode);

	public native int native_getSampleRates();

	public native int native_getChannels();

	public native long native_getCurrentDecodePosition();

	final native void native_decode();

	final native void native_render();

	private native final void native_initAudioQueue(int size);

	private static final native void native_init();

	private native int[] native_getAudioInfo();

	private native void native_av_setAudioBufferSize(int size);

	private native void native_setThreadPriority(int p1, int p2);

	private static native void native_setDebuggle(boolean debug);

	private native int native_scanFile(String path, AudioInfo audioinfo);

	private native void native_setEqualizer(int[] values);

	public static native void native_initSelfCodec(String path, boolean soft);

	public static native void native_quitSelfCodec();

	/**
	 * Every call adds one full chunk duration to writtenTime, whatever size is passed. The write
	 * is under trackLock so it cannot run while the track is stopped or released.
	 */
	private void write(byte[] scratchBuffer, int offset, int size) {
		synchronized (trackLock) {
			writtenTime += bufferDurationMs;
			audioTrack.write(scratchBuffer, offset, size);
		}
	}

	/**
	 * Stops and flushes without releasing, so the same track object stays in place.
	 */
	final void shutDownAudioTrack() {
		synchronized (trackLock) {
			if (audioTrack != null) {
				if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
					audioTrack.stop();
					audioTrack.flush();
				}

			}
		}
	}

	private void openAudioTrack() {
		synchronized (trackLock) {
			if (audioTrack != null) {
				if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
					audioTrack.play();
				}
			}
		}
	}

	private void pauseAudioTrack() {
		synchronized (trackLock) {
			if (audioTrack != null) {
				if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
					audioTrack.pause();
				}
			}
		}
	}

	/**
	 * Releases the equalizer together with the track, because the equalizer is bound to the
	 * track's audio session.
	 */
	private void releaseAudioTrack() {
		synchronized (trackLock) {
			if (audioTrack != null) {
				audioTrack.release();
				audioTrack = null;
			}
			if (equalizer != null) {
				equalizer.release();
				equalizer = null;
			}
		}
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		if (useMediaPlayer) {
			mediaPlayer.setAudioStreamType(streamtype);
		} else {
			native_setAudioStreamType(streamtype);
		}
	}

	/**
	 * Replaces the wake lock with one of the new mode and re-acquires it if the old one was held.
	 * Because it is not reference-counted, a single release frees it however many times it was
	 * acquired.
	 */
	@Override
	public void setWakeMode(Context context, int mode) {
		boolean washeld = false;
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				washeld = true;
				wakeLock.release();
			}
			wakeLock = null;
		}

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | mode,
				FFMpegPlayer.class.getName());
		wakeLock.setReferenceCounted(false);
		if (washeld) {
			wakeLock.acquire();
		}
	}

	void updateWakeLock(boolean play) {
		if (wakeLock != null) {
			if (play && !wakeLock.isHeld()) {
				wakeLock.acquire();
			} else if (!play && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
		// Recorded even when no wake lock has been set.
		playing = play;
	}

	@Override
	public void setVolume(float left, float right) {
	}

	@Override
	public boolean isPlaying() {
		return useMediaPlayer ? mediaPlayer.isPlaying() : native_isPlaying();
	}

	@Override
	protected void finalize() {
		native_finalize();
	}

	// Called from native
	private static void postEventFromNative(Object ref, int what, int arg1,
			int arg2, Object obj) {
		// The native side holds only the weak reference; once the player has been collected the
		// event is dropped.
		FFMpegPlayer basePlayer = (FFMpegPlayer) ((WeakReference) ref).get();
		if (basePlayer == null) {
			return;
		}
		if (basePlayer.eventHandler != null) {
			Message msg = basePlayer.eventHandler.obtainMessage(what, arg1,
					arg2, obj);
			basePlayer.eventHandler.sendMessage(msg);
		}
	}

	private void setAudioBufferSize(int bufferSize) {
		native_av_setAudioBufferSize(bufferSize);
	}

	private void correctTime(int audioBufSize) {
		// Converts a chunk size in bytes to milliseconds. Example: 9600 bytes at 44100 Hz stereo
		// (176400 bytes/s) gives about 54.4 ms.
		bufferDurationMs = ((double) audioBufSize / (double) bytesPerSecond) * 1000;
	}

	/**
	 * Sizes everything for a new stream. The old track and equalizer are released, the counters
	 * are zeroed, the track buffer size is chosen, and the native write chunk size and its
	 * duration are set.
	 */
	private void initAudioTrack(int sampleRate, int channel) {
		LogUtil.logDebug("FFMpegMediaPlayer", "initAudioTrack");
		releaseAudioTrack();
		// 16-bit PCM uses two bytes per sample per channel.
		bytesPerSecond = sampleRate * 2 * channel;
		bufferSize = 0;
		basePosition = 0;
		writtenTime = 0;
		currentPosition = 50;
		channelConfig = channel < 2 ? AudioFormat.CHANNEL_CONFIGURATION_MONO
				: AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		int audioBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		if (MediaSupport.isArmV7()) {
			LogUtil.logDebug("FFMpegMediaPlayer", "isARMV7");
			// The track buffer is a multiple of the system minimum: eight times on ARMv7, sixteen
			// times otherwise.
			bufferSize = audioBufSize << 3;
		} else {
			LogUtil.logDebug("FFMpegMediaPlayer", "isARMV6");
			bufferSize = audioBufSize << 4;
		}
		// More than two seconds of audio is too much. The buffer then falls back to twice the
		// minimum, and then to the minimum itself. At 44100 Hz stereo the limit is 352800 bytes.
		if (bufferSize > bytesPerSecond * 2) {
			bufferSize = audioBufSize << 1;
			if (bufferSize > bytesPerSecond * 2) {
				bufferSize = audioBufSize;
			}
		}
		LogUtil.logDebug("FFMpegMediaPlayer", "system audioBufSize : "
				+ audioBufSize);
		// Only the chunk handed to native code is capped here; bufferSize keeps the value computed
		// from the unreduced minimum. Rates without a case are bounded by the default branch. For
		// example, 32000 Hz with 11000 bytes becomes 9600, while 10200 bytes stays unchanged.
		if (audioBufSize > 10000) {
			switch (sampleRate) {
			case 44100:
				audioBufSize = 9600;
				break;
			case 48000:
				audioBufSize = 10448;
				break;
			case 22050:
				audioBufSize = 4800;
				break;
			case 24000:
				audioBufSize = 5224;
				break;
			default:
				if (sampleRate <= 24000 && audioBufSize > 5000) {
					audioBufSize = 4800;
				} else if (sampleRate >= 24000 && audioBufSize > 10448) {
					audioBufSize = 9600;
				}
				break;
			}
		}
		LogUtil.logDebug("FFMpegMediaPlayer", "correct writeBufferSize : "
				+ audioBufSize);
		// The chunk size is set first and correctTime uses the same value, so writtenTime advances
		// by the real duration of each native write.
		setAudioBufferSize(audioBufSize);
		correctTime(audioBufSize);
		LogUtil.logDebug("FFMpegMediaPlayer", "initAudioTrack end");
	}

	/**
	 * Depends on initAudioTrack having set channelConfig and bufferSize. The equalizer is attached
	 * before the position listener, and the stored balance is re-applied to the new track.
	 */
	private void newAudioTrack() {
		synchronized (trackLock) {
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					native_getSampleRates(), channelConfig,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize,
					AudioTrack.MODE_STREAM);
			initEqualizer();
			applyEqualizer(equalizerSettings);
			if (audioTrack != null) {
				audioTrack.setPlaybackPositionUpdateListener(positionListener);
				// Notifies every sampleRate/20 frames, i.e. twenty times per second (2205 frames
				// at 44100 Hz).
				audioTrack.setPositionNotificationPeriod(audioTrack
						.getSampleRate() / 20);
				setPan(volume);
			}
		}
	}

	/**
	 * Builds an equalizer only on API levels above 8, and only when settings exist and report a
	 * change. The session id is read by reflection; session 0 leaves no equalizer. A new equalizer
	 * starts disabled and caches the top of its band range and its band count. Otherwise the
	 * reference and the cached values are cleared.
	 */
	private void initEqualizer() {
		try {
			if (Build.VERSION.SDK_INT > 8) {
				synchronized (sessionLock) {
					if (equalizerSettings != null
							&& equalizerSettings.hasChanged()) {
						Method local_getAudioSessionId = AudioTrack.class
								.getDeclaredMethod("getAudioSessionId");
						if (!local_getAudioSessionId.isAccessible()) {
							local_getAudioSessionId.setAccessible(true);
						}
						int session = (Integer) local_getAudioSessionId
								.invoke(audioTrack);
						if (session != 0) {
							equalizer = new EqualizerWrapper(0, session);
							maxGain = equalizer.getBandLevelRange()[1];
							bandCount = equalizer.getBandCount();
						}
						if (equalizer != null) {
							equalizer.enable(false);
						}
					} else {
						equalizer = null;
						maxGain = 0;
						bandCount = 0;
					}

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private boolean hasEqualizer() {
		synchronized (sessionLock) {
			return equalizer != null ? true : false;
		}
	}

	public static void setDebug(boolean debug) {
		debugEnabled = debug;
		native_setDebuggle(debugEnabled);
	}

	@Override
	public AudioInfo scanAudioInfo(Context ctx, String path) {
		AudioInfo audioinfo = new AudioInfo();
		int result = native_scanFile(path, audioinfo);
		if (result == 0) {
			return null;
		} else {
			return audioinfo;
		}
	}

	@Override
	public void setPan(int volume) {
		// The value is stored even without a ready track, so newAudioTrack can apply it later.
		this.volume = volume;
		if (audioTrack != null
				&& audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			float vol = AudioTrack.getMaxVolume();
			if (this.volume == 50) {
				audioTrack.setStereoVolume(vol, vol);
			} else if (this.volume < 50) {
				audioTrack.setStereoVolume(vol, (float) this.volume * vol / 50);
			} else {
				audioTrack.setStereoVolume((float) (100 - this.volume) * vol
						/ 50, vol);
			}
		}
	}

	@Override
	public void applyEqualizer(IntArrayTracker settings) {
		this.equalizerSettings = settings;

		if (settings != null) {
			if (settings.hasChanged() && !hasEqualizer()) {
				initEqualizer();
			}
			// Works on a copy of the first ten values, so the caller's tracker is never scaled in
			// place.
			IntArrayTracker equalizerSettings = new IntArrayTracker();
			equalizerSettings.setSize(settings.getSize());
			for (int i = 0; i < 10; i++) {
				equalizerSettings.getValues()[i] = settings.getValues()[i];
			}
			if (hasEqualizer()) {
				// Settings without a change turn the equalizer off and flatten up to five bands.
				if (!equalizerSettings.hasChanged()) {
					equalizer.enable(false);
					short n = bandCount > 5 ? 5 : bandCount;
					for (short i = 0; i < n; i++) {
						equalizer.setBandLevel(i, (short) 0);
					}
					return;
				} else {
					// Each value is scaled to half of the device's maximum gain per 100, using
					// integer arithmetic. With maxGain 1500, a value of 50 becomes 50*1500/100/2 =
					// 375. Values at or below -maxGain are set to -maxGain/2.
					for (int i = 0; i < equalizerSettings.getValues().length; i++) {
						equalizerSettings.getValues()[i] = equalizerSettings
								.getValues()[i]
								* maxGain / 100 / 2;
						if (equalizerSettings.getValues()[i] <= -maxGain)
						{
							equalizerSettings.getValues()[i] = -maxGain / 2;
						}
					}
				}

				equalizer.enable(true);
				// At most five bands are set, each the average of a pair of the ten values, e.g.
				// band 1 takes values 2 and 3.
				short n = bandCount > 5 ? 5 : bandCount;
				for (short i = 0; i < n; i++) {
					equalizer.setBandLevel(i, (short) ((equalizerSettings
							.getValues()[i * 2] + equalizerSettings.getValues()[i * 2 + 1]) / 2));
				}
			} else {
				if (Build.VERSION.SDK_INT <= 8) {
					// Without a platform equalizer on API 8 or lower, the settings go to native
					// code as 12 ints: an enable flag, the size, then the ten values. The flag is
					// forced to 0 when the size and all values are zero.
					int[] values = new int[12];
					if (!equalizerSettings.hasChanged()) {
						values[0] = 0; // enabled
					} else {
						values[0] = 1; // enabled
					}
					values[1] = equalizerSettings.getSize();
					for (int i = 0; i < 10; i++) {
						values[i + 2] = equalizerSettings.getValues()[i];
					}
					if (values[0] == 1) {
						boolean zero = true;
						for (int i = 1; i < 12; i++) {
							if (values[i] != 0) {
								zero = false;
							}
						}
						if (zero) {
							values[0] = 0;
						}
					}
					native_setEqualizer(values);
				}
			}
		}
	}

	// set true when play network.
	public void setNetPlay(boolean isNet) {
		isNetPlay = isNet;
	}

	private void correctDecode(String name) {
		if (listener != null) {
			listener.onExtNameDetected(name);
		}
	}

	/**
	 * The decode thread gets the highest priority and the render thread one below it.
	 */
	private void startThread() {
		Thread decodeThread = new Thread(new DecodeRunnable(this));
		decodeThread.setPriority(Thread.MAX_PRIORITY);
		decodeThread.start();
		Thread renderThread = new Thread(new RenderRunnable(this));
		renderThread.setPriority(Thread.MAX_PRIORITY - 1);
		renderThread.start();
	}

	/**
	 * Created on first use with the constructor's context. Because of that, even the Mv query
	 * methods build the renderer if it does not yet exist.
	 */
	private void ensureRenderer() {
		if (videoRenderer == null) {
			videoRenderer = new SystemMediaPlayer(context);
		}
	}

	@Override
	public boolean openWithSurface(String path, SurfaceHolder holder,
			Context context) {
		ensureRenderer();
		return videoRenderer.openWithSurface(path, holder, context);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		ensureRenderer();
		videoRenderer.setDisplay(holder);
	}

	@Override
	public void releaseMv() {
		ensureRenderer();
		videoRenderer.releaseMv();
	}

	@Override
	public void startMv() {
		ensureRenderer();
		videoRenderer.startMv();
	}

	@Override
	public void pauseMv() {
		ensureRenderer();
		videoRenderer.pauseMv();
	}

	@Override
	public void seekMv(int position) {
		ensureRenderer();
		videoRenderer.seekMv(position);
	}

	@Override
	public void setAuxLevel(int param) {
		// Maps the incoming level to a fifth of its value with integer division, e.g. 50 becomes
		// 10 and 4 becomes 0.
		native_setBassBoostLevel(param * 20 / 100);
	}

	@Override
	public void setAuxMode(int param) {
		native_setSurroundSound(param);
	}

	@Override
	public int getMvDuration() {
		ensureRenderer();
		return videoRenderer.getMvDuration();
	}

	@Override
	public int getMvPosition() {
		ensureRenderer();
		return videoRenderer.getMvPosition();
	}

	@Override
	public boolean isMvPlaying() {
		ensureRenderer();
		return videoRenderer.isMvPlaying();
	}

	@Override
	public int getMvBufferPercent() {
		ensureRenderer();
		return videoRenderer.getMvBufferPercent();
	}

	@Override
	public boolean isMvPrepared() {
		ensureRenderer();
		return videoRenderer.isMvPrepared();
	}

	@Override
	public boolean isMvStartPending() {
		ensureRenderer();
		return videoRenderer.isMvStartPending();
	}

	@Override
	public int getMvSeekPosition() {
		ensureRenderer();
		return videoRenderer.getMvSeekPosition();
	}

	@Override
	public void setEffectCallback(EffectCallback callback) {
		ensureRenderer();
		// A null callback is ignored, leaving any earlier one in place.
		if (callback != null) {
			videoRenderer.setEffectCallback(callback);
		}
	}

	@Override
	public boolean selectMvBackend() {
		ensureRenderer();
		return videoRenderer.selectMvBackend();
	}

	@Override
	public boolean isMvSystemBackend() {
		ensureRenderer();
		return videoRenderer.isMvSystemBackend();
	}
}
