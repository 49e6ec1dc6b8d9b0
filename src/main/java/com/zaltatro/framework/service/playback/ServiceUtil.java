/*
 * Routes playback, queue, MV, lyric, scan and channel requests from app code to the
 * IKugouPlaybackService stub held in one static field. It also turns absent or failing answers
 * into fixed per-method defaults. bindToService and unbindFromService manage the binding under
 * bindLock. Nearly every wrapper first asks checkServiceBinded, which answers from the stub field
 * and, while shouldBind is set, fires a new bind request without waiting for it. Playing or
 * inserting a list is handed to PlaySongsTask or InsertSongsTask on a new thread, so those calls
 * return before the service has acted on them.
 */
package com.zaltatro.framework.service.playback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.constant.CommonConstants;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.player.PlayMode;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.service.IKugouPlaybackService;
import com.zaltatro.framework.service.KugouPlaybackService;
import com.zaltatro.framework.service.SongDownloadManager;
import com.zaltatro.framework.service.entity.PlayErrorInfo;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

/**
 * Static facade over the bound IKugouPlaybackService. Almost every wrapper follows one rule: if the
 * service is not bound, or the call throws, the exception is swallowed and a fixed default is
 * returned. Callers can tell "unbound" apart from a real answer only where that default can't be a
 * real value.
 */
public class ServiceUtil {
    /**
     * Every wrapper checks this stub for null before using it. unbindFromService resets it to
     * null. isServiceConnected, getPlaybackService and getPlayMode read it directly, so they never
     * trigger a rebind.
     */
    static IKugouPlaybackService playbackService = null;
    /**
     * The connection passed to the last bindService call. It is kept because unbindService must
     * receive the same object that was bound; null here means unbindFromService has nothing to
     * release.
     */
    private static PlaybackServiceConnection serviceConnection = null;
    public static Object serviceLock = new Object();
    /**
     * Decides whether checkServiceBinded may start a new bind when no stub is held; it is read
     * under checkLock.
     */
    static boolean shouldBind = false;
    /**
     * Monitor shared by bindToService and unbindFromService, so a bind and an unbind never run at
     * the same time; the zero-length array serves only as a lock object.
     */
    private static byte[] bindLock = new byte[0];
    static Object checkLock = new Object();
    private static Bitmap cachedBitmap = null;
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private static final String externalAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString();

    /**
     * Returns true at once when a stub is already held and does nothing else in that case.
     * Otherwise it starts the service, binds with a new connection and returns bindService's
     * answer. That answer is true as soon as the request is accepted, which can be well before
     * playbackService becomes non-null.
     */
    public static boolean bindToService(Context context) {
        synchronized (bindLock) {
            boolean flag = false;
            if (playbackService != null) {
                flag = true;
            } else {
                // Started before binding: a started service keeps running after unbindFromService
                // releases the binding, until something stops it.
                context.startService(new Intent(context, KugouPlaybackService.class));
                serviceConnection = new PlaybackServiceConnection();
                // Flags 0 leave out BIND_AUTO_CREATE, so this bind only connects to a service that
                // exists, here the one the startService call above requested. The stub is
                // delivered later through the connection callback on the main thread.
                flag = context.bindService(new Intent().setClass(context, KugouPlaybackService.class), serviceConnection, 0);
            }
            return flag;
        }
    }

    /**
     * Does nothing when no connection is stored. Otherwise it unbinds and clears both the
     * connection and the stub, so the next bindToService starts and binds from scratch. The
     * service itself is only unbound here, not stopped.
     */
    public static void unbindFromService(Context context) {
        LogUtil.logInfo("exit", "unbindFromService");
        synchronized (bindLock) {
            if (serviceConnection != null) {
                try {
                    context.unbindService(serviceConnection);
                } catch (Exception e) {

                }
                playbackService = null;
                serviceConnection = null;
            }
            return;
        }
    }

    /**
     * Returns true only when a stub is already held. With no stub and shouldBind set, it fires
     * bindToService with the application context but still returns false, because the connection
     * arrives asynchronously. The call that triggered the rebind is therefore dropped, and only
     * later calls reach the service.
     */
    private static boolean checkServiceBinded() {
        boolean flag = false;
        if (playbackService != null) {
            flag = true;
        } else {
            boolean bind;
            synchronized (checkLock) {
                // The flag is copied out under checkLock and the bind happens outside it, so
                // checkLock is never held while bindToService waits on bindLock.
                bind = shouldBind;
            }
            if (bind) {
                LogUtil.logInfo("exit", "checkServiceBinded bindToService");
                // The application context is used so the binding is not tied to the lifetime of
                // whichever component made the call.
                bindToService(KugouApplication.getAppContext());
            }
        }
        return flag;
    }

    /**
     * Looks the hash up through findSongByPath, then queues the result with playNow set through
     * insertSong. The radio check, the empty-song toast and the background insert thread of
     * insertSongs all apply. If the lookup returns null, insertSong only posts the empty-list
     * toast.
     */
    public static void playByHash(String hash) {
        if (checkServiceBinded()) {
            try {
                KGSong song = playbackService.findSongByPath(hash);
                insertSong(KugouApplication.getAppContext(), song, true);
            } catch (Exception localException) {

            }
        }

    }

    /**
     * When unbound, the pause is dropped, not queued. Even if this call starts a rebind, the pause
     * is not replayed once the connection arrives; the same holds for every void wrapper below.
     */
    public static void pausePlayback() {
        if (checkServiceBinded()) {
            try {
                playbackService.pause();
            } catch (Exception localException) {

            }
        }

    }

    public static void resumePlayback() {
        if (checkServiceBinded()) {
            try {
                playbackService.play();
            } catch (Exception localException) {

            }
        }

    }

    public static void stopPlayback() {
        if (checkServiceBinded()) {
            try {
                playbackService.stopPlayback();
            } catch (Exception localException) {

            }
        }

    }

    /**
     * false covers paused, stopped, unbound and failed alike, so a false result does not prove
     * playback is stopped.
     */
    public static boolean isPlaying() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isPlaybackActive();
            } catch (Exception localException) {

            }
        }
        return false;
    }

    public static long getDuration() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getDuration();
            } catch (Exception localException) {

            }
        }
        // -1 marks "unbound or failed" and can't be confused with a real length of 0.
        // getCurrentPosition() uses the same sentinel.
        return -1L;
    }

    public static long getCurrentPosition() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getPosition();
            } catch (Exception localException) {

            }
        }
        return -1L;
    }

    public static void playPrevious() {
        if (checkServiceBinded()) {
            try {
                playbackService.playFromBeginning();
            } catch (Exception localException) {

            }
        }

    }

    /**
     * Calls playNext() on the service. It records a statistic only when getPlayState()
     * reports 1. Because that getter returns 0 when unbound or on failure, no statistic is
     * recorded in those cases.
     */
    public static void skipToNext() {
        if (checkServiceBinded()) {
            try {
                playbackService.playNext();
                if (getPlayState() == 1) {
                    KGSong song = playbackService.getCurrentSong();

                    // The task key is built from the current song's hash, an empty second part and
                    // its quality. If getCurrentSong returns null, this line throws, the exception
                    // is swallowed, and no statistic is recorded.
                    BackgroundServiceManager.addStatistic(new PlaybackStatEvent(KugouApplication.getAppContext(), SongDownloadManager
                            .buildTaskKey(song.getHashValue(), "",
                                    song.getQuality())));
                }
            } catch (Exception localException) {

            }
        }
    }

    /**
     * The bound playback service, or null while unbound (for the download engine in the same
     * process, which reads the playing song's buffer from it).
     */
    public static IKugouPlaybackService getPlaybackService() {
        return playbackService;
    }

    /**
     * Starts as false, so unbound or failed calls report no network playback.
     */
    public static boolean isNetPlaying() {
        boolean flag = false;
        if (checkServiceBinded()) {
            try {
                flag = playbackService.isNetPlaying();
            } catch (Exception localException) {

            }
        }
        return flag;
    }

    /**
     * Answers from the service's isChannelReady, not from the play state, so it is reported
     * separately from isPlaying().
     */
    public static boolean isRadioPlaying() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isChannelReady();
            } catch (Exception localException) {

            }
        }
        return false;
    }

    public static void reportPlayError(PlayErrorInfo info) {
        if (checkServiceBinded()) {
            try {
                playbackService.reportPlayError(info);
            } catch (Exception localException) {

            }
        }

    }

    /**
     * The service's boolean result is discarded here; trySeekTo returns it instead.
     */
    public static void seekTo(int seek) {
        if (checkServiceBinded()) {
            try {
                playbackService.seekTo(seek);
            } catch (Exception localException) {

            }
        }

    }

    public static void setTotalSize(int size) {
        if (checkServiceBinded()) {
            try {
                playbackService.setTotalSize(size);
            } catch (Exception localException) {

            }
        }

    }

    /**
     * false covers unbound, a thrown call and a refusal by the service, so callers cannot tell
     * these apart.
     */
    public static boolean playFile(String path) {
        if (checkServiceBinded()) {
            try {
                return playbackService.playFile(path);
            } catch (Exception localException) {

            }
        }
        return false;
    }

    public static boolean isRepeatOn() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isRepeatSingle();
            } catch (Exception localException) {

            }
        }
        return false;
    }

    public static void setEqualizerBands(int[] bands) {
        if (checkServiceBinded()) {
            try {
                playbackService.setEqualizerBands(bands);
            } catch (Exception localException) {

            }
        }

    }

    public static void clearQueue() {
        if (checkServiceBinded()) {
            try {
                playbackService.clearQueueAndStop();
            } catch (Exception localException) {

            }
        }

    }

    /**
     * -1 when unbound or failed.
     */
    public static int getPlaylistId() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getPlaylistId();
            } catch (Exception localException) {

            }
        }
        return -1;
    }

    /**
     * Passes true as the second argument to addSongs and calls the service on the caller's thread,
     * unlike insertSongs, which hands the work to a background task.
     */
    public static void addSongs(KGSong[] songs) {
        if (checkServiceBinded()) {
            try {
                playbackService.addSongs(songs, true);
            } catch (Exception localException) {

            }
        }

    }

    public static void setQueueSongName(long id, String displayName) {
        if (checkServiceBinded()) {
            try {
                playbackService.setQueueSongName(id, displayName);
            } catch (Exception localException) {

            }
        }

    }

    /**
     * Queues of at most 500 songs come back from one getQueueSongs call; only longer queues take
     * the chunked path below.
     */
    public static KGSong[] getAllSongs() {
        if (checkServiceBinded()) {
            try {
                int length = playbackService.getQueueSize();
                if (length > 500) {
                    // Large queues are fetched from the service in chunks of 500
                    KGSong[] songs = new KGSong[length];
                    int i;
                    // The strict condition stops the loop with i at the start of the last chunk.
                    // For 1200 songs it copies 0–499 and 500–999, then stops at i=1000 because
                    // 1500 is not below 1200.
                    for (i = 0; i + 500 < length; i += 500) {
                        KGSong[] substring = playbackService.getSongsRange(i,
                                500);
                        for (int k = 0; k < 500; k++) {
                            songs[i + k] = substring[k];
                        }
                    }
                    // rest is always between 1 and 500: 1200 songs leave 200, while 1000 songs end
                    // the loop at i=500 and leave a full 500 for this last call. If getSongsRange
                    // returns fewer songs than requested, the copy throws, and the whole result
                    // becomes the empty default below.
                    int rest = length - i;
                    KGSong[] substring = playbackService.getSongsRange(i, rest);
                    for (int j = 0; j < rest; j++) {
                        songs[i + j] = substring[j];
                    }
                    return songs;
                }
                return playbackService.getQueueSongs();
            } catch (Exception e) {
            }
        }
        // Returned when unbound or on any failure, including one partway through the chunked copy,
        // so callers never receive a partly filled array.
        return CommonConstants.EMPTY_SONGS;
    }

    /**
     * Returns the service's count of removed songs, or 0 when unbound or failed.
     */
    public static int deleteSongs(long[] ids) {
        int count = 0;
        if (checkServiceBinded()) {
            try {
                count = playbackService.removeSongsById(ids);
            } catch (Exception localException) {

            }
        }
        return count;
    }

    /**
     * 0 when unbound or failed, the same value as "no hash matched".
     */
    public static int deleteSongsByHash(String[] str) {
        int count = 0;
        if (checkServiceBinded()) {
            try {
                count = playbackService.removeSongsByHash(str);
            } catch (Exception localException) {

            }
        }
        return count;
    }

    public static void saveQueue() {
        if (checkServiceBinded()) {
            try {
                playbackService.saveAndSetSequence();
            } catch (Exception localException) {

            }
        }

    }

    /**
     * 0 when unbound or failed, the same value as "nothing removed".
     */
    public static int removeSongById(long id, long rank) {
        int count = 0;
        if (checkServiceBinded()) {
            try {
                count = playbackService.removeSongById(id, rank);
            } catch (Exception localException) {

            }
        }
        return count;
    }

    /**
     * "" when unbound, so isCurrentSong cannot match a song with a non-empty hash while the
     * service is down.
     */
    public static String getCurrentHash() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentHashValue();
            } catch (Exception localException) {

            }
        }
        return "";
    }

    /**
     * -1 when unbound or failed; isCurrentSong compares song ids against this value.
     */
    public static long getCurrentSongId() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentSongId();
            } catch (Exception localException) {
            }
        }
        return -1L;
    }

    public static String getCurrentSongName() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentTrack();
            } catch (Exception localException) {
            }
        }
        return "";
    }

    /**
     * Falls back to the value of SongQuality.QUALITY_HIGH, so an unbound call looks the same as a
     * high-quality track.
     */
    public static int getQuality() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentQuality();
            } catch (Exception localException) {
            }
        }
        return SongQuality.QUALITY_HIGH.getValue();
    }

    /**
     * 0 when unbound or failed; skipToNext checks this method for 1, so in those cases it skips
     * its statistic.
     */
    public static int getPlayState() {
        int playbackMode = 0;
        if (checkServiceBinded()) {
            try {
                playbackMode = playbackService.getPlayState();
            } catch (Exception localException) {
            }
        }
        return playbackMode;
    }

    /**
     * Reads the field directly, so unlike checkServiceBinded it never starts a rebind and can be
     * polled without side effects.
     */
    public static boolean isServiceConnected() {
        return ServiceUtil.playbackService != null;
    }

    public static boolean isPlayerReady() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isPlayerReady();
            } catch (Exception localException) {
            }
        }
        return false;
    }

    /**
     * false covers unbound, failure and a refusal by the service.
     */
    public static boolean playMv(MV mv) {
        if (checkServiceBinded()) {
            try {
                return playbackService.playMv(mv);
            } catch (Exception localException) {
            }
        }
        return false;
    }

    public static void closeMv() {
        if (checkServiceBinded()) {
            try {
                playbackService.closeMv();
            } catch (Exception localException) {
            }
        }
    }

    public static void startMv() {
        if (checkServiceBinded()) {
            try {
                playbackService.startMv();
            } catch (Exception localException) {
            }
        }
    }

    public static void pauseMv() {
        if (checkServiceBinded()) {
            try {
                playbackService.pauseMv();
            } catch (Exception localException) {
            }
        }
    }

    public static void seekMv(int position) {
        if (checkServiceBinded()) {
            try {
                playbackService.seekMv(position);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * -1 when unbound or failed, so it cannot be confused with a real MV length.
     */
    public static int getMvDuration() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getMvDuration();
            } catch (Exception localException) {
            }
        }
        return -1;
    }

    /**
     * -1 when unbound or failed, like getMvDuration.
     */
    public static int getMvPosition() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getMvPosition();
            } catch (Exception localException) {
            }
        }
        return -1;
    }

    public static boolean isMvPlaying() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isMvPlaying();
            } catch (Exception localException) {
            }
        }
        return false;
    }

    public static int getMvBufferPercent() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getMvBufferPercent();
            } catch (Exception localException) {
            }
        }
        // -1 when unbound or failed, distinct from a real 0 percent buffered.
        return -1;
    }

    public static boolean isMvPrepared() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isMvPrepared();
            } catch (Exception localException) {
            }
        }
        return false;
    }

    public static boolean isMvStartPending() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isMvStartPending();
            } catch (Exception localException) {
            }
        }
        return false;
    }

    /**
     * Unlike the other MV getters, this falls back to 0, so an unbound call looks like a seek to
     * the start.
     */
    public static int getMvSeekPosition() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getMvSeekPosition();
            } catch (Exception localException) {
            }
        }
        return 0;
    }

    public static void setMvSurface() {
        if (checkServiceBinded()) {
            try {
                playbackService.setMvSurface();
            } catch (Exception localException) {
            }
        }
    }

    public static String getCurrentArtist() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentArtist();
            } catch (Exception localException) {
            }
        }
        return "";
    }

    /**
     * false when unbound, so insertSongs then moves on to its own bound check instead of posting
     * the radio toast.
     */
    public static boolean isRadioMusicType() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isRadioMusicType();
            } catch (Exception localException) {
            }
        }
        return false;
    }

    /**
     * Starts as "" and stays so when unbound or failed.
     */
    public static String getCurrentSource() {
        String res = "";
        if (checkServiceBinded()) {
            try {
                res = playbackService.getCurrentSource();
            } catch (Exception localException) {
            }
        }
        return res;
    }

    /**
     * Sets play mode 3, which getPlayMode maps to RANDOM, and broadcasts the mode-change action.
     * If either step fails, the failure is swallowed and playSongs still runs. When unbound
     * nothing happens at all, not even playSongs' empty-list toast.
     */
    public static void playAllRandom(Context context, KGSong[] songs, int position, long seekPosition) {
        if (checkServiceBinded()) {
            try {
                playbackService.setPlayMode(3);
                context.sendBroadcast(new Intent("com.zaltatro.android.music.playmodechanged"));
            } catch (Exception localException) {
            }
            playSongs(context, songs, position, 1, 0, seekPosition, false);
        }
    }

    /**
     * Sets play mode 1, which getPlayMode maps to REPEAT_ALL, then plays exactly as playAllRandom
     * does.
     */
    public static void playAllRepeat(Context context, KGSong[] songs, int position, long seekPosition) {
        if (checkServiceBinded()) {
            try {
                playbackService.setPlayMode(1);
                context.sendBroadcast(new Intent("com.zaltatro.android.music.playmodechanged"));
            } catch (Exception localException) {
            }
            playSongs(context, songs, position, 1, 0, seekPosition, false);
        }
    }

    /**
     * Both playAll overloads play with mode 1 and type 0 and leave the play mode unchanged; only
     * this overload lets the caller pass force to PlaySongsTask.
     */
    public static void playAll(Context context, KGSong[] songs, int position, long seekPosition, boolean force) {
        playSongs(context, songs, position, 1, 0, seekPosition, force);
    }

    public static void playAll(Context context, KGSong[] songs, int position, long seekPosition) {
        playSongs(context, songs, position, 1, 0, seekPosition, false);
    }

    /**
     * Rejects a null or empty list or a null context; the emptyplaylist string is posted only when
     * a context is there to load it. Otherwise, if bound, it hands the work to PlaySongsTask on a
     * new thread and returns at once, so the caller never learns whether playback began.
     */
    private static void playSongs(Context context, KGSong[] songs, int position, int mode, int type, long seekPosition, boolean force) {
        if (songs != null && songs.length != 0 && context != null) {
            if (checkServiceBinded()) {
                // The stub is copied into a local before the thread starts, so an unbind that
                // nulls the field afterwards does not change the stub the task was given.
                IKugouPlaybackService service = playbackService;
                Thread thread = new Thread(new PlaySongsTask(service, type, context, position, mode, songs, force, seekPosition));
                // 10 is Thread.MAX_PRIORITY.
                thread.setPriority(10);
                thread.start();
            }
        } else {
            Log.d("ServiceUtil", "attempt to play empty song list");
            if (context != null) {
                KugouApplication.postInfo(context.getString(R.string.emptyplaylist));
            }
        }
    }

    /**
     * setMusicType runs before playAllTyped starts its thread. If it fails, the list is still
     * played with type 1. When unbound, neither step runs.
     */
    public static void playAllWithType(Context context, KGSong[] songs, int position, int playType, long seekPosition) {
        if (checkServiceBinded()) {
            try {
                playbackService.setMusicType(playType);
            } catch (Exception localException) {
            }
            playAllTyped(context, songs, position, seekPosition);
        }
    }

    /**
     * Passes type 1 where the plain playAll overloads pass 0; it is reached only through
     * playAllWithType.
     */
    private static void playAllTyped(Context context, KGSong[] songs, int position, long seekPosition) {
        playSongs(context, songs, position, 1, 1, seekPosition, false);
    }

    public static boolean insertSong(Context context, KGSong song, boolean playNow) {
        return insertSong(context, song, playNow, false);
    }

    /**
     * Wraps a single song in a one-element array for insertSongs. A null song posts the empty-list
     * toast and returns false without asking the service anything.
     */
    public static boolean insertSong(Context context, KGSong song, boolean playNow, boolean ignoreRadio) {
        boolean inserted = false;
        KGSong[] songs = new KGSong[1];
        if (song != null) {
            songs[0] = song;
            inserted = insertSongs(context, songs, playNow, ignoreRadio);
        } else {
            KugouApplication.postInfo("不能插入空列表");
        }
        return inserted;
    }

    public static boolean insertSongs(Context context, KGSong[] songs, boolean playNow) {
        return insertSongs(context, songs, playNow, false);
    }

    /**
     * Refuses a null or empty array with a toast. While isRadioMusicType() reports true, insertion is
     * also refused with the radio-playback toast, unless ignoreRadio is set. Insertion runs on its
     * own max-priority thread, so true never means the songs are already in the queue.
     */
    public static boolean insertSongs(Context context, KGSong[] songs, boolean playNow, boolean ignoreRadio) {
        boolean inserted = false;
        if (songs != null && songs.length > 0) {
            if (!ignoreRadio && isRadioMusicType()) {
                KugouApplication.postInfo("电台播放中，暂不支持插入歌曲");
            } else {
                if (checkServiceBinded()) {
                    Thread thread = new Thread(new InsertSongsTask(songs, playNow));
                    thread.setPriority(10);
                    thread.start();
                }
                // Set whenever the radio check passes, so true is also returned when the service
                // is unbound and no thread was started.
                inserted = true;
            }
        } else {
            KugouApplication.postInfo("不能插入空列表");
        }
        return inserted;
    }

    /**
     * Songs of source type 0 match by id against getCurrentSongId. All other songs need a
     * case-insensitive hash match and an exact match of display name against getCurrentSongTitle.
     * A null hash or display name never matches, and neither does a non-empty hash while unbound,
     * because the current hash is then "".
     */
    public static boolean isCurrentSong(KGSong song) {
        boolean current = false;
        if (song != null) {
            if (song.getSourceType() == 0) {
                if (song.getId() == getCurrentSongId()) {
                    current = true;
                }
            } else {
                String title = song.getHashValue();
                String songName = song.getDisplayName();
                String currentHash = getCurrentHash();
                String currentTitle = getCurrentSongTitle();
                if (title != null && songName != null && title.equalsIgnoreCase(currentHash) && songName.equals(currentTitle)) {
                    current = true;
                }
            }
        }
        return current;
    }

    public static String getCurrentSongTitle() {
        String res = "";
        if (checkServiceBinded()) {
            try {
                res = playbackService.getCurrentTitle();
            } catch (Exception localException) {
            }
        }
        return res;
    }

    /**
     * Indexes 0 to 3 map to SEQUENCE, REPEAT_ALL, REPEAT_SINGLE and RANDOM. Unbound, failure and
     * any other index all give REPEAT_ALL. For example, after playAllRandom sets 3 this returns
     * RANDOM, while getPlayModeIndex returns the raw 3.
     */
    public static PlayMode getPlayMode() {
        PlayMode playMode = PlayMode.REPEAT_ALL;
        if (ServiceUtil.playbackService == null)
            playMode = PlayMode.REPEAT_ALL;
        else {
            try {
                int playModeIndex = playbackService.getPlayMode();
                switch (playModeIndex) {
                    case 0:
                        playMode = PlayMode.SEQUENCE;
                        break;

                    case 1:
                        playMode = PlayMode.REPEAT_ALL;
                        break;

                    case 2:
                        playMode = PlayMode.REPEAT_SINGLE;
                        break;

                    case 3:
                        playMode = PlayMode.RANDOM;
                        break;

                    default:
                        playMode = PlayMode.REPEAT_ALL;
                        break;
                }
            } catch (Exception e) {
            }
        }
        return playMode;
    }

    /**
     * -1 when unbound or failed, which is never a valid queue position.
     */
    public static int getCurrentIndex() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getQueuePosition();
            } catch (Exception localException) {
            }
        }
        return -1;
    }

    public static void setRepeat(boolean isRepeat) {
        if (checkServiceBinded()) {

            try {
                playbackService.setStopAfterCurrent(isRepeat);
            } catch (Exception localException) {
            }
        }

    }

    public static boolean isAbnormalStopped() {
        if (checkServiceBinded()) {
            try {
                return playbackService.isAbnormalStopped();
            } catch (Exception localException) {
            }
        }
        return false;
    }

    /**
     * Acts only while the queue is empty. isQueueEmpty reports true when unbound, so the
     * checkServiceBinded that follows is what stops the call then. When unbound with shouldBind
     * set, both checks fire a bind request.
     */
    public static void setAutoPlay(boolean isAutoPlay) {
        if (isQueueEmpty() && checkServiceBinded()) {
            try {
                playbackService.setAutoPlayOnRestore(isAutoPlay);
            } catch (Exception localException) {
            }
        }

    }

    /**
     * Returns the service's count, or 0 when unbound or failed.
     */
    public static int removeRange(int start, int end) {
        if (checkServiceBinded()) {
            try {
                return playbackService.removeRange(start, end);
            } catch (Exception localException) {
            }
        }
        return 0;
    }

    /**
     * Unlike the other string getters, the fallback is a non-empty placeholder label that callers
     * can show directly. Whatever the service returns is passed through unchanged.
     */
    public static String getSourceName() {
        String res = "未知来源";
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentSongSource();
            } catch (Exception localException) {

            }
        }
        return res;
    }

    public static String getCurrentSongNameValue() {
        String res = "";
        if (checkServiceBinded()) {
            try {
                res = playbackService.getCurrentTitle();
            } catch (Exception localException) {

            }
        }
        return res;
    }

    public static String getCurrentAlbumName() {
        String res = "";
        if (checkServiceBinded()) {
            try {
                res = playbackService.getCurrentAlbumName();
            } catch (Exception localException) {
            }
        }
        return res;
    }

    /**
     * Returns the service's own seek result; false also covers unbound and failed calls.
     */
    public static boolean trySeekTo(int position) {
        if (checkServiceBinded()) {
            try {
                return playbackService.seekTo(position);
            } catch (Exception localException) {
            }
        }
        return false;
    }

    public static void clearPlaylist() {
        if (checkServiceBinded()) {
            try {
                playbackService.clearQueue(false);
            } catch (Exception localException) {
            }
        }
    }

    public static String getCurrentHashKey() {
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentHashValue();
            } catch (Exception localException) {
            }
        }
        return "";
    }

    /**
     * Reports the service's isNetBuffering flag; false when unbound.
     */
    public static boolean isLoading() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isNetBuffering();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * 0 when unbound or failed, the same value as nothing downloaded yet.
     */
    public static long getDownloadedSize() {
        long result = 0L;
        if (ServiceUtil.checkServiceBinded()) {
            try {
                result = ServiceUtil.playbackService.getDownloadedSize();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * 0 when unbound or failed, so a ratio of downloaded to total size must guard against division
     * by zero.
     */
    public static long getTotalSize() {
        long result = 0L;
        if (checkServiceBinded()) {
            try {
                return playbackService.getTotalSize();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static String getCurrentArtistName() {
        String result = "";
        if (checkServiceBinded()) {
            try {
                return playbackService.getCurrentArtist();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void resetSession() {
        if (checkServiceBinded()) {
            try {
                playbackService.clearMediaSurface();
            } catch (Exception localException1) {
            }
        }
    }

    public static boolean isMvSystemBackend() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                return playbackService.isMvSystemBackend();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static boolean isCurrentStreamable() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                return playbackService.isCurrentStreamable();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static boolean isCurrentDownloaded() {

        boolean result = false;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isCurrentDownloaded();
            } catch (Exception localException) {
            }
        }
        return result;

    }

    /**
     * Defaults to true, so an unbound service counts as an empty queue, and a thrown call counts
     * as empty too.
     */
    public static boolean isQueueEmpty() {
        boolean result = true;
        if (ServiceUtil.checkServiceBinded()) {
            try {
                result = !(playbackService.getQueueSize() > 0);
            } catch (Exception localException) {
            }

        }
        return result;
    }

    public static void setHasMp3Played(boolean value) {
        if (checkServiceBinded()) {
            try {
                playbackService.setHasMp3Played(value);
            } catch (Exception localException) {
            }
        }
    }

    public static void setMvMode(boolean enabled) {
        if (checkServiceBinded()) {
            try {
                playbackService.setMvMode(enabled);
            } catch (Exception localException) {
            }
        }
    }

    public static boolean isLyricChanging() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isLyricChanging();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static String getLyricPath() {
        String result = "";
        if (checkServiceBinded()) {
            try {
                return playbackService.getLyricPath();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * 0 when unbound or failed, the same value as no lyric offset.
     */
    public static long getLyricOffset() {
        long result = 0;
        if (checkServiceBinded()) {
            try {
                return playbackService.getLyricOffset();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void saveLyricOffset() {
        if (checkServiceBinded()) {
            try {
                playbackService.saveLyricOffset();
            } catch (Exception localException) {
            }
        }
    }

    public static void addLyricOffset(long offset) {
        if (checkServiceBinded()) {
            try {
                playbackService.addLyricOffset(offset);
            } catch (Exception localException) {
            }
        }
    }

    public static void setMiniLyricShown(boolean enabled) {
        if (checkServiceBinded()) {
            try {
                playbackService.setMiniLyricShown(enabled);
            } catch (Exception localException) {
            }
        }
    }

    public static void syncLyricPosition() {
        if (checkServiceBinded()) {
            try {
                playbackService.syncLyricPosition();
            } catch (Exception localException) {
            }
        }
    }

    public static void startLyricUpdates() {
        if (checkServiceBinded()) {
            try {
                playbackService.startLyricUpdates();
            } catch (Exception localException) {
            }
        }
    }

    public static void setLyricOffset(long offset) {
        if (checkServiceBinded()) {
            try {
                playbackService.setLyricOffset(offset);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * 0 when unbound or failed, like getLyricOffset.
     */
    public static long getSavedLyricOffset() {
        long result = 0;
        if (checkServiceBinded()) {
            try {
                result = playbackService.getSavedLyricOffset();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * null when unbound or failed, so callers must check before reading fields.
     */
    public static AudioInfo getAudioInfo(String path) {
        if (checkServiceBinded()) {
            try {
                return playbackService.getAudioInfo(path);
            } catch (Exception localException) {
            }
        }
        return null;
    }

    public static void pauseLyricViews() {
        if (checkServiceBinded()) {
            try {
                playbackService.pauseLyricViews();
            } catch (Exception localException) {
            }
        }
    }

    public static void setBassBoost(int level) {
        if (checkServiceBinded()) {
            try {
                playbackService.setBassBoost(level);
            } catch (Exception localException) {
            }
        }
    }

    public static void setSurroundSound(int value) {
        if (checkServiceBinded()) {
            try {
                playbackService.setSurroundSound(value);
            } catch (Exception localException) {
            }
        }
    }

    public static void setBalance(int pan) {
        if (checkServiceBinded()) {
            try {
                playbackService.setBalance(pan);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Returns the raw mode index, or -1 when unbound or failed; getPlayMode instead maps the same
     * index and falls back to REPEAT_ALL.
     */
    public static int getPlayModeIndex() {
        int playModeIndex = -1;
        if (checkServiceBinded()) {
            try {
                playModeIndex = playbackService.getPlayMode();
            } catch (Exception localException) {
            }
        }
        return playModeIndex;
    }

    public static String getRecentSource() {
        String result = "";
        if (checkServiceBinded()) {
            try {
                result = playbackService.getAlbumArtPath();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static String getFileExtension() {
        String result = "";
        if (checkServiceBinded()) {
            try {
                result = playbackService.getAlbumArtPath();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * Falls back to null, unlike most string getters here, which fall back to "".
     */
    public static String getCurrentMime() {
        String result = null;
        if (checkServiceBinded()) {
            try {
                result = playbackService.getCurrentMime();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static String getCurrentFilePath() {
        String result = "";
        if (checkServiceBinded()) {
            try {
                result = playbackService.getCurrentPath();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void setCurrentTrackName(String name) {
        if (checkServiceBinded()) {
            try {
                playbackService.setCurrentTrackName(name);
            } catch (Exception localException) {
            }
        }
    }

    public static void unregisterShakeDetector() {
        if (checkServiceBinded()) {
            try {
                playbackService.unregisterShakeDetector();
            } catch (Exception localException) {
            }
        }
    }

    public static void registerShakeDetector() {
        if (checkServiceBinded()) {
            try {
                playbackService.registerShakeDetector();
            } catch (Exception localException) {
            }
        }
    }

    /**
     * null when unbound or failed; callers must null-check before use.
     */
    public static KGSong getCurrentSong() {
        KGSong result = null;
        if (checkServiceBinded()) {
            try {
                result = playbackService.getCurrentSong();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void refreshQueue() {
        if (checkServiceBinded()) {
            try {
                playbackService.reloadQueue();
            } catch (Exception localException) {
            }
        }
    }

    /**
     * 0 when unbound or failed.
     */
    public static int scanFileIfNeeded(String path, boolean skipShort, boolean needFile) {
        int result = 0;
        if (checkServiceBinded()) {
            try {
                result = playbackService.scanFileIfNeeded(path, skipShort, needFile);
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * 0 when unbound or failed, where insertSongRecord falls back to -1.
     */
    public static long insertLocalSong(String path, boolean skipShort) {
        long result = 0;
        if (checkServiceBinded()) {
            try {
                result = playbackService.insertLocalSong(path, skipShort);
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static int flushPendingSongs() {
        int result = 0;
        if (checkServiceBinded()) {
            try {
                result = playbackService.flushPendingSongs();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void importPcScanList() {
        if (checkServiceBinded()) {
            try {
                playbackService.importPcScanList();
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Forwards to scanAndSave and returns its result, or -1 when unbound or failed.
     */
    public static long insertSongRecord(String path, boolean start, String targetName, String sourceName, int playMode) {
        long result = -1;
        if (checkServiceBinded()) {
            try {
                result = playbackService.scanAndSave(path, start,
                        targetName, sourceName, playMode);
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void scanMediaFile(String path) {
        if (checkServiceBinded()) {
            try {
                playbackService.scanMediaFile(path);
            } catch (Exception localException) {
            }
        }
    }

    public static void resetPlaylist() {
        if (checkServiceBinded()) {
            try {
                playbackService.importPcScanList();
            } catch (Exception localException) {
            }
        }
    }

    public static void queueRestoredSong(long id, String path, String hash) {
        if (checkServiceBinded()) {
            try {
                playbackService.queueRestoredSong(id, path, hash);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * 0 when unbound or failed.
     */
    public static int flushRestoredSongs() {
        int result = 0;
        if (checkServiceBinded()) {
            try {
                result = playbackService.flushRestoredSongs();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * 0 when unbound or failed, like scanFileIfNeeded.
     */
    public static int scanFileDirect(String path) {
        if (checkServiceBinded()) {
            try {
                return playbackService.scanFileDirect(path);
            } catch (Exception localException) {
            }
        }
        return 0;
    }

    /**
     * Defaults to true, so a caller that waits for scanning to finish keeps waiting while the
     * service is unbound.
     */
    public static boolean isScanning() {
        boolean result = true;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isScanning();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * Queries the service twice, once for the null test and once for the copy; the array from the
     * second call is the one copied into a new ArrayList. Returns null when unbound, when the
     * first answer is null, or when the copy throws, for example because the second answer is
     * null.
     */
    public static ArrayList getSpecialFiles() {
        if (checkServiceBinded()) {
            try {
                if (playbackService.getSpecialFiles() != null) {
                    ArrayList files = new ArrayList();
                    SpecialFileInfo[] mediafiles = ServiceUtil.playbackService
                            .getSpecialFiles();
                    for (SpecialFileInfo mediafile : mediafiles) {
                        files.add(mediafile);
                    }
                    return files;
                }
            } catch (Exception localException) {
            }
        }

        return null;
    }

    public static void clearSpecialFiles() {
        if (checkServiceBinded()) {
            try {
                playbackService.clearSpecialFiles();
            } catch (Exception localException) {
            }
        }
    }

    public static void setChannel(Channel channel) {
        if (checkServiceBinded()) {
            try {
                playbackService.setChannel(channel);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * null when unbound or failed.
     */
    public static Channel getChannel() {
        Channel result = null;
        if (checkServiceBinded()) {
            try {
                result = playbackService.getCurrentChannel();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void resetChannel() {
        if (checkServiceBinded()) {
            try {
                playbackService.resetChannelTimer();
            } catch (Exception localException) {

            }
        }

    }

    public static void releaseScanner() {
        if (checkServiceBinded()) {
            try {
                playbackService.releaseScanner();
            } catch (Exception localException) {
            }
        }
    }


    public static void rememberPositionAndStop() {
        if (checkServiceBinded()) {
            try {
                playbackService.rememberPositionAndStop();
            } catch (Exception localException) {
            }
        }

    }

    public static boolean isNetBufferedNotPrepared() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isNetBufferedNotPrepared();
            } catch (Exception localException) {
            }
        }
        return result;

    }

    public static void enterLoadingRadio() {
        if (checkServiceBinded()) {
            try {
                playbackService.enterLoadingRadio();
            } catch (Exception localException) {
            }
        }

    }

    public static void exitLoadingRadio() {

        if (checkServiceBinded()) {
            try {
                playbackService.exitLoadingRadio();
            } catch (Exception localException) {
            }
        }
    }

    public static boolean isLoadingRadio() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isLoadingRadio();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static boolean selectMvBackend() {
        // Defaults to true when unbound or on failure, like isScanning().
        boolean result = true;
        if (checkServiceBinded()) {
            try {
                result = playbackService.selectMvBackend();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    public static void stopLyricUpdates() {
        if (checkServiceBinded()) {
            try {
                playbackService.stopLyricUpdates();
            } catch (Exception localException) {
            }
        }
    }

    public static void setLyricChanging(boolean enabled) {
        if (checkServiceBinded()) {
            try {
                playbackService.setLyricChanging(enabled);
            } catch (Exception localException) {
            }
        }
    }

    public static void setDownloadedSize(int size) {
        if (checkServiceBinded()) {
            try {
                playbackService.setDownloadedSize(size);
            } catch (Exception localException) {
            }
        }
    }

    public static void shutdownService() {
        if (checkServiceBinded()) {
            try {
                playbackService.shutdownService();
            } catch (Exception localException) {
            }
        }
    }

    /**
     * null when unbound or failed, not "".
     */
    public static String getAlbumArtPath() {
        String result = null;
        if (checkServiceBinded()) {
            try {
                result = playbackService.getAlbumArtPath();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * null when unbound or failed, like getAlbumArtPath.
     */
    public static String getFullScreenPhotoPath() {
        String result = null;
        if (checkServiceBinded()) {
            try {
                result = playbackService.getFullScreenArtPath();
            } catch (Exception localException) {
            }
        }
        return result;
    }

    /**
     * Starts the playback service and binds to it (ServiceStartTask).
     */
    public static void startService() {
        bindToService(KugouApplication.getAppContext());
    }
    /**
     * True while the MV screen has the player (PlaybackCommandReceiver then drives the MV).
     */
    public static boolean isMvMode() {
        boolean result = false;
        if (checkServiceBinded()) {
            try {
                result = playbackService.isMvMode();
            } catch (Exception localException) {
            }
        }
        return result;
    }
}
