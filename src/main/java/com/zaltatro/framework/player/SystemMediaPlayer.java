/*
 * Wraps one android.media.MediaPlayer with flags that let callers issue start and seekTo before
 * preparation or after completion. The listener wrappers built here update those flags before
 * forwarding events. The constructor registers the wrappers, attaches an equalizer to the player's
 * audio session and reads the buffering info codes by reflection. scanAudioInfo takes the duration
 * from the media database and runs a blocking scan when the path is unknown. All MV calls go to
 * the backend chosen by selectMvBackend.
 */
package com.zaltatro.framework.player;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;

import com.zaltatro.android.common.entity.UserStatInfo;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.player.equalizer.EqualizerWrapper;
import com.zaltatro.framework.player.equalizer.IntArrayTracker;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.player.mvplayer.AndroidMvPlayer;
import com.zaltatro.framework.player.mvplayer.BaseMvPlayer;
import com.zaltatro.framework.player.mvplayer.VitamioMvPlayer;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.scan.KGSongScanner;
import com.zaltatro.framework.scan.ScanCompletionCallback;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * BasePlayer that plays audio through android.media.MediaPlayer and delegates surface and effect
 * calls to a BaseMvPlayer backend. A start or seek requested before preparation is recorded in
 * pendingStart or pendingSeek until SystemPreparedListener runs.
 */
public class SystemMediaPlayer extends BasePlayer {

    /**
     * Assigned once in the constructor; reset reuses this same object rather than replacing it.
     */
    private MediaPlayer mediaPlayer = null;
    private BaseMvPlayer backend = null;
    /**
     * Null when the SDK check fails or creation throws; applyEqualizer then does nothing.
     */
    private EqualizerWrapper equalizer = null;
    /**
     * Upper end of the equalizer's band level range, used to scale 0-100 input values. It stays 0
     * if the equalizer could not be queried.
     */
    private short maxBandLevel = 0;
    private short bandCount = 0;

    // State ///////////////////////////////////////////////////////////////////

    boolean prepared;
    /**
     * Last percent reported by SystemBufferingListener, reset to 0 by reset. seekTo skips its
     * buffering check while this is 0.
     */
    int bufferPercent;
    /**
     * Set by SystemCompletionListener. It is cleared by reset and by a seek on a prepared player.
     */
    boolean completed = false;
    /**
     * Set by start before preparation or after completion. It is cleared by pause, reset and a
     * start that reaches the player.
     */
    boolean pendingStart = false;
    /**
     * 0 means no pending seek, so a seek to position 0 requested before preparation is not
     * replayed.
     */
    int pendingSeek = 0;
    private Context context;

    private Class mediaPlayerClass = null;
    /**
     * Zero-length array used only as a monitor for the state changes in start, pause, seekTo,
     * reset and setDataSource.
     */
    private byte[] lock = new byte[0];
    /**
     * These defaults stay in effect if the reflective lookup in the constructor fails.
     */
    int bufferingEndCode = 702;// MEDIA_INFO_BUFFERING_END
    int bufferingStartCode = 701;// MEDIA_INFO_BUFFERING_START

    public SystemMediaPlayer(Context context) {
        mediaPlayer = new MediaPlayer();
        this.context = context;
        // selectMvBackend reads context, so context has to be assigned before this call.
        selectMvBackend();
        scanner = new KGSongScanner(context);

        try {
            if (Build.VERSION.SDK_INT > 8) {

                // The audio session id is read by reflection so the equalizer can attach to this
                // player's session. An exception anywhere in this block is only logged. Fields not
                // yet assigned keep their defaults: equalizer may stay null, or be set while
                // maxBandLevel and bandCount stay 0.
                Method midsessionid = MediaPlayer.class.getDeclaredMethod("getAudioSessionId");
                if (!midsessionid.isAccessible()) {
                    midsessionid.setAccessible(true);
                }
                Object psessionid = midsessionid.invoke(mediaPlayer);
                int sessionVal = (Integer) psessionid;

                equalizer = new EqualizerWrapper(0, sessionVal);
                // Index 1 of the band level range is its maximum.
                maxBandLevel = equalizer.getBandLevelRange()[1];
                bandCount = equalizer.getBandCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each wrapper updates this object's flags before calling the listener, which is how
        // prepared, completed and bufferPercent get set.
        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);

        // If either lookup fails, the empty catch leaves the default codes in place.
        try {
            mediaPlayerClass =
                    Class.forName("android.media.MediaPlayer");
            if (mediaPlayerClass != null) {

                Field fieldStart =
                        mediaPlayerClass.getDeclaredField("MEDIA_INFO_BUFFERING_START");
                if (!fieldStart.isAccessible()) {
                    fieldStart.setAccessible(true);
                }
                // For a static field getInt ignores its object argument, so passing backend has no
                // effect on the value read.
                bufferingStartCode = fieldStart.getInt(backend);
                Field fieldEnd =
                        mediaPlayerClass.getDeclaredField("MEDIA_INFO_BUFFERING_END");
                if (!fieldEnd.isAccessible()) {
                    fieldEnd.setAccessible(true);
                }
                bufferingEndCode = fieldEnd.getInt(backend);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getCurrentPosition() {
        // Before preparation this returns 0 without touching the player, and any exception also
        // yields 0.
        if (prepared) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {

            }
        }

        return 0;
    }

    @Override
    public int getDuration() {
        if (prepared) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {

            }
        }

        return 0;
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        // Any exception from the player is swallowed and reported as not playing.
        try {
            playing = mediaPlayer.isPlaying();
        } catch (Exception e) {

        }
        return playing;

    }

    @Override
    public void pause() {
        synchronized (lock) {
            // pausedByPlayer marks a user pause, so a later buffering end is not reported while
            // the user has paused.
            if (prepared && !completed) {
                mediaPlayer.pause();
                pausedByPlayer = true;
            }

            // a pause always cancels a start requested before preparation finished
            this.pendingStart = false;
        }
    }

    @Override
    public void prepare() throws IOException {

        // Only SystemPreparedListener sets prepared; this call does not set it.
        mediaPlayer.prepare();

    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        synchronized (lock) {
            // Every state flag is cleared inside the lock together with the player reset, so start
            // and seekTo never see a reset player with stale flags.
            mediaPlayer.reset();
            pendingStart = false;
            pendingSeek = 0;
            prepared = false;
            bufferPercent = 0;
            completed = false;
            pausedByPlayer = false;
            pausedForBuffering = false;

        }
    }

    @Override
    public void seekTo(int position) {
        synchronized (lock) {
            if (prepared) {
                mediaPlayer.seekTo(position);

                // Skipped while bufferPercent is 0. If the seek target's percent of the duration
                // has reached the buffered percent, buffering start is reported; otherwise
                // buffering end is reported.
                if (bufferPercent > 0) {
                    // Example: with duration 200000 and target 100000, toPercent gives 50. A
                    // bufferPercent of 40 then reports buffering start, and 60 reports buffering
                    // end.
                    if (bufferPercent <= toPercent(position, getDuration())) {
                        pauseForBuffering();
                    } else {
                        resumeFromBuffering();
                    }
                }

                // A seek after completion clears completed, so a later start reaches the player
                // again.
                completed = false;
            } else {
                // Held for SystemPreparedListener to replay; a later unprepared seek overwrites
                // it.
                pendingSeek = position;
            }
        }

    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setDataSource(String url) throws IOException {
        synchronized (lock) {
            // Flags are not touched here; reset is what clears them for a new source.
            mediaPlayer.setDataSource(url);
        }

    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        synchronized (lock) {
            mediaPlayer.setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSourceWithName(String url, String parseMatch) throws IOException {

        synchronized (lock) {
            // parseMatch is ignored; this behaves exactly like setDataSource(String).
            mediaPlayer.setDataSource(url);
        }

    }

    @Override
    public void setVolume(float volume, float volume2) {
        mediaPlayer.setVolume(volume, volume2);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void start() {
        synchronized (lock) {
            // After completion, start only records pendingStart. That request is acted on only
            // when SystemPreparedListener next runs.
            if (prepared && !completed) {
                mediaPlayer.start();
                pausedByPlayer = false;
                pausedForBuffering = false;
                pendingStart = false;

            } else {
                pendingStart = true;
            }
        }

    }

    // Buffering

    MediaPlayer.OnPreparedListener preparedListener = new SystemPreparedListener(this);

    /**
     * Like all field initializers, these listener fields are set before the constructor body runs,
     * so they are non-null when the constructor registers them.
     */
    MediaPlayer.OnCompletionListener completionListener = new SystemCompletionListener(this);

    MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SystemSeekCompleteListener(this);

    MediaPlayer.OnErrorListener errorListener = new SystemErrorListener(this);

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new SystemBufferingListener(this);

    MediaPlayer.OnInfoListener infoListener = new SystemInfoListener(this);

    /**
     * Set by pause and cleared by start and reset; while it is true, resumeFromBuffering reports
     * nothing.
     */
    private boolean pausedByPlayer = false;

    private boolean pausedForBuffering = false;

    /**
     * The player itself is not paused here; only the listener is notified and the flag set. Each
     * call notifies again, even when already buffering.
     */
    final void pauseForBuffering() {
        if (prepared) {
            if (listener != null) {
                listener.onBufferingStart();
            }

            pausedForBuffering = true;

        }
    }

    /**
     * Because the flag is cleared, buffering end is reported at most once per buffering start.
     */
    final void resumeFromBuffering() {
        if (!pausedByPlayer && prepared && pausedForBuffering) {
            if (listener != null) {
                listener.onBufferingEnd();
            }

            pausedForBuffering = false;

        }
    }

    /**
     * Example: position 30000 of duration 120000 gives 25. With duration 0 the double division
     * yields Infinity, cast to Integer.MAX_VALUE, or NaN for position 0, cast to 0.
     */
    private int toPercent(int position, int duration) {
        return (int) (((double) position / duration) * 100);

    }

    // Stats ///////////////////////////////////////////////////////////////////

    private AudioInfo audioInfo = new AudioInfo();
    private KGSongScanner scanner;
    boolean scanning = false;
    private ScanCompletionCallback scanListener = new ScanListener(this);

    // Scanning ////////////////////////////////////////////////////////////////

    @Override
    public AudioInfo scanAudioInfo(Context context, String playPath) {
        AudioInfo result = null;
        ArrayList<UserStatInfo> songsByPath = MediaQuery.getSongsByPath(context, playPath);
        if (songsByPath == null || songsByPath.size() == 0) {
            // Runs only when the database has no row for the path. The scan result is then read
            // back by the second query.
            scanner.startMediaScan(playPath, scanListener);
            scanning = true;

            // wait up to 20 * 100 ms for the scan to finish
            int count = 0;
            // Blocks the calling thread. The loop exits early when ScanListener clears scanning,
            // otherwise after 20 sleeps of 100 ms, about 2 seconds.
            while (scanning) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException err) {

                }
                if (++count >= 20) break;
            }
            // Leaves scanning false whether the wait ended by callback or by timeout.
            scanning = false;

        }

        ArrayList<UserStatInfo> qres = MediaQuery.getSongsByPath(context, playPath);
        if (qres != null && qres.size() > 0) {
            // The same AudioInfo field is returned by every successful call, so an earlier result
            // is overwritten by the next scan.
            result = audioInfo;

            UserStatInfo mediastats = qres.get(0);
            result.setBitrate(0);
            result.setBitsPerSample(0);
            result.setChannels(0);
            // Only the duration comes from the database, taken from the first row's count; every
            // other field is set to 0.
            result.setDuration((int) mediastats.getCount());
            result.setSampleRate(0);

            // A zero or negative duration is treated like a missing row and yields null.
            if (result.getDuration() <= 0) {
                result = null;
            }

        }

        return result;
    }

    // Equalizer ///////////////////////////////////////////////////////////////

    @Override
    public void applyEqualizer(IntArrayTracker eqValues) {
        if (equalizer != null) {
            // The equalizer is enabled only when the tracker reports a change; otherwise it is
            // disabled and no band is touched.
            equalizer.enable(eqValues.hasChanged());
            if (eqValues.hasChanged()) {

                // scale the 0-100 values to the equalizer's maximum band level
                for (int i = 0; i < eqValues.getValues().length; i++) {
                    // Integer arithmetic: with maxBandLevel 1500, an input of 50 becomes 750 and
                    // 33 becomes 494.
                    eqValues.getValues()[i] = (eqValues.getValues()[i] * maxBandLevel) / 100;
                }

                equalizer.enable(true);
                // each band gets the average of two values, at most five bands
                short lenband = bandCount;
                // Band i reads values 2i and 2i+1, so at most values 0 to 9 are read. Example:
                // scaled values 600 and 900 set band 0 to 750.
                if (lenband > 5) {
                    lenband = 5;
                }
                for (short i = 0; i < lenband; i++) {

                    short normalizedBandLevel =
                            (short) ((eqValues.getValues()[i * 2] + eqValues.getValues()[i * 2 + 1]) / 2);
                    equalizer.setBandLevel(i, normalizedBandLevel);

                }

            }
        }

    }

    @Override
    public void setPan(int pan) {
        // Pan 50 is centered. Pan 25 puts the right channel at half volume (max * 25 / 50), pan 75
        // puts the left at half, and 0 or 100 mutes one side.
        final float maxVolume = AudioTrack.getMaxVolume();

        if (mediaPlayer != null) {
            if (pan == 50) {
                mediaPlayer.setVolume(maxVolume, maxVolume);
            } else if (pan < 50) {
                mediaPlayer.setVolume(maxVolume, ((maxVolume * pan) / 50f));
            } else {
                mediaPlayer.setVolume(((maxVolume * (100 - pan)) / 50f), maxVolume);

            }
        }
    }

    /**
     * Aux level and aux mode have no effect on this player.
     */
    @Override
    public void setAuxLevel(int alevel) {
    }

    @Override
    public void setAuxMode(int amode) {
    }

    /**
     * From here on, calls go to backend rather than mediaPlayer. Every path of selectMvBackend
     * assigns backend, so it is non-null after construction.
     */
    @Override
    public boolean isMvPrepared() {

        return backend.isPrepared();
    }

    @Override
    public boolean openWithSurface(String tpath, SurfaceHolder holderc, Context ctxt) {
        return backend.open(tpath, holderc, ctxt);
    }

    @Override
    public void setDisplay(SurfaceHolder holdersurface) {
        backend.setDisplay(holdersurface);
    }

    @Override
    public void releaseMv() {
        backend.release();
    }

    @Override
    public void startMv() {
        backend.start();

    }

    @Override
    public void pauseMv() {
        backend.pause();
    }

    @Override
    public void seekMv(int mSeekPosition) {
        backend.seekTo(mSeekPosition);
    }

    @Override
    public int getMvDuration() {
        return backend.getDuration();
    }

    @Override
    public int getMvPosition() {
        return backend.getCurrentPosition();
    }

    @Override
    public boolean isMvPlaying() {
        return backend.isPlaying();
    }

    @Override
    public int getMvBufferPercent() {
        return backend.getBufferPercent();
    }

    @Override
    public boolean isMvStartPending() {
        return backend.isStartPending();
    }

    @Override
    public int getMvSeekPosition() {
        return backend.getSeekPosition();
    }

    @Override
    public void setEffectCallback(EffectCallback callback) {
        // A null callback is ignored, and the backend keeps whatever callback it had.
        if (callback != null)
            backend.setCallback(callback);
    }

    @Override
    public boolean isMvSystemBackend() {
        // True for any backend other than VitamioMvPlayer; a null backend also counts as the
        // system one.
        return backend == null || !(backend instanceof VitamioMvPlayer);
    }

    // options: 1: android; 2: vitamio;
    @Override
    public boolean selectMvBackend() {
        // On high-res devices the Android backend is always used, whatever the setting.
        if(MediaSupport.isHighRes()) {
            backend = new AndroidMvPlayer();
            return true;
        } else {
            // Returns false only here, when Vitamio is requested but not installed and the Android
            // backend is used instead.
            if (AppStateSettings.getInstance().getVideoPlayType() == 2) {
                boolean loaded = MediaSupport.isVitamioInstalled(context);

                if (loaded) {
                    backend = new VitamioMvPlayer();
                    return true;
                } else {
                    backend = new AndroidMvPlayer();
                    return false;
                }
            } else if (AppStateSettings.getInstance().getVideoPlayType() == 1) {
                backend = new AndroidMvPlayer();
                return true;
            }
        }

        // Any setting value other than 1 or 2 also ends with the Android backend and returns true.
        backend = new AndroidMvPlayer();
        return true;

    }
}
