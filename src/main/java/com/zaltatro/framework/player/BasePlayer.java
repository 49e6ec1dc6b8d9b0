/*
 * Abstract base for the app's players. Subclasses supply playback, MV (surface video) and effect
 * controls. This class keeps the PlayerListener that the subclasses' callback wrappers read, plus
 * two shared helpers. reportPlayback routes a song to BackgroundServiceManager. getAudioInfo reads
 * the duration itself for .amr paths and hands every other path to the subclass's scanAudioInfo.
 * The listener may be null, and its users check for that first.
 */
package com.zaltatro.framework.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.zaltatro.framework.player.equalizer.IntArrayTracker;
import com.zaltatro.framework.player.nativeload.MediaSupport;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;

import java.io.IOException;

public abstract class BasePlayer {

    // Data ////////////////////////////////////////////////////////////////////

    protected PlayerListener listener;

    /**
     * Only the FFmpeg check picks the route. When MediaSupport reports FFmpeg as not loaded, the
     * song goes to downloadSongByHash without mimeType or listenerCount; otherwise all six values
     * go to playMusic.
     */
    public void reportPlayback(String filePaths, String fileType, String fileHash, String mimeType, int source,
            int listenerCount) {

        boolean isFfmpegInstalled = MediaSupport.isFfmpegLoaded();
        if (!isFfmpegInstalled) {
            BackgroundServiceManager.downloadSongByHash(filePaths, fileType, fileHash, source);
        } else {
            BackgroundServiceManager.playMusic(filePaths, fileType, fileHash, mimeType, source, listenerCount);
        }
    }

    // Playback ////////////////////////////////////////////////////////////////

    public abstract void setDataSource(Context context, Uri uri) throws IOException;

    public abstract void setDataSource(String uri) throws IOException;

    public abstract void setDataSourceWithName(String uri, String parseMatch) throws IOException;

    public abstract void prepareAsync();

    public abstract void prepare() throws IOException;

    public abstract void start();

    public abstract void pause();

    public abstract void setVolume(float left, float right);

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(int msec);

    public abstract void setWakeMode(Context context, int mode);

    public abstract void setAudioStreamType(int streammusic);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void seekMv(int mSeekPosition);

    public AudioInfo getAudioInfo(Context context, String playPath) {
        AudioInfo res = null;

        // The lower-cased copy is used only for the extension test, so "song.AMR" also takes the
        // MediaPlayer branch while the original path is the one opened. A null playPath throws
        // here.
        String path = playPath.toLowerCase();

        if (path.endsWith(".amr")) {
            try {
                AudioInfo audioinfo = new AudioInfo();

                // The helper player is created on first use and reused after that. reset returns
                // an already used instance to the idle state, which setDataSource requires.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(playPath);
                // prepare is synchronous, so this call blocks the calling thread until the file is
                // parsed and its duration is known.
                mediaPlayer.prepare();
                int dur = mediaPlayer.getDuration();
                audioinfo.setDuration(dur);
                res = audioinfo;
            } catch (Exception err) {
                err.printStackTrace();
            }
        } else {
            res = scanAudioInfo(context, playPath);
        }

        return res;
    }

    public abstract int getMvDuration();

    public abstract int getMvPosition();

    public abstract boolean isMvPlaying();

    public abstract int getMvBufferPercent();

    public abstract boolean isMvPrepared();

    public abstract boolean isMvStartPending();

    public abstract int getMvSeekPosition();

    // Functions ///////////////////////////////////////////////////////////////

    public abstract AudioInfo scanAudioInfo(Context context, String playPath);

    // Equalizer

    public abstract void applyEqualizer(IntArrayTracker originalEqValArray);

    public abstract void setPan(int pan);

    public abstract void setAuxLevel(int level);

    public abstract void setAuxMode(int mode);

    // Backend
    public abstract boolean openWithSurface(String source, SurfaceHolder holder, Context ctxt);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void releaseMv();

    public abstract void startMv();

    public abstract void pauseMv();

    public abstract void setEffectCallback(EffectCallback listener);

    public abstract boolean isMvSystemBackend();

    public abstract boolean selectMvBackend();

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Used only by getAudioInfo and private to this class, so it is a separate object from any
     * player a subclass keeps. It is never released here.
     */
    private MediaPlayer mediaPlayer = null;

}
