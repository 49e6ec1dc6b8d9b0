package com.zaltatro.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.service.entity.PlayErrorInfo;

/**
 * Server side of the playback service's Binder interface. Each transaction code is decoded into
 * one call on the abstract IKugouPlaybackService methods, which the concrete service supplies. The
 * code numbers, the order of arguments inside each parcel and the layout of each reply must stay
 * in step with what PlaybackServiceProxy writes and reads. If a case is renumbered or its
 * arguments are reordered here alone, calls from other processes will reach the wrong method or
 * read garbage.
 */
public abstract class PlaybackServiceStub extends Binder implements IKugouPlaybackService {
    public PlaybackServiceStub() {
        // Registering this object under the descriptor makes queryLocalInterface return it for
        // callers in the same process. asInterface relies on that to skip the proxy and call
        // methods directly, without parceling. The string must also equal the token the proxy
        // writes, because every case below checks it with enforceInterface.
        attachInterface(this, "com.zaltatro.framework.service.IKugouPlaybackService");
    }

    /**
     * Turns a binder received from bindService or a parcel into a usable interface. A null binder
     * gives null. A binder owned by this process gives back the stub itself, so calls run
     * synchronously on the caller's thread. Any other binder is wrapped in a new
     * PlaybackServiceProxy, and every call then goes through onTransact below.
     */
    public static IKugouPlaybackService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zaltatro.framework.service.IKugouPlaybackService");
        // The instanceof test guards against a local object registered under the same descriptor
        // that does not implement IKugouPlaybackService. In that case the binder is treated as remote
        // and proxied rather than cast, so no ClassCastException is thrown.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IKugouPlaybackService)) ? new PlaybackServiceProxy(iBinder) : (IKugouPlaybackService) queryLocalInterface;
    }

    /**
     * The stub is itself the Binder, so the object handed to clients is this instance.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Shared scratch value for the boolean encodings in cases 5 and 135. Only one case runs
        // per call, so starting at 0 makes false encode as 0 without any reset.
        int i3 = 0;
        // Dispatch on the transaction code. Every handled case returns true so that Binder
        // delivers the reply. Each case reads its arguments in exactly the order the proxy wrote
        // them. Java evaluates call arguments left to right, so nested reads such as those in case
        // 2 consume the parcel in the order they appear. Results go into the reply only after
        // writeNoException, because the proxy reads that exception header before any value.
        switch (i) {
            case 1:
                // Checks the interface token at the head of the request and throws
                // SecurityException on a mismatch. The method is never invoked with data written
                // for some other interface.
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The listener comes across as a raw binder and is turned into a callback
                // interface with ForeProcessStub.asInterface. It works both when the caller shares
                // this process and when it does not.
                setListener(ForeProcessStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a typed KGSong array, then an int, then a boolean sent as an int
                // where any non-zero value means true. An array sent with a negative length
                // arrives as null, so openQueue has to cope with a null array.
                openQueue(parcel.createTypedArray(KGSong.CREATOR), parcel.readInt(), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 3:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setQueuePosition(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 4:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int playState = getPlayState();
                parcel2.writeNoException();
                // Plain int result. The reply is the exception header, then this value, with
                // nothing else written.
                parcel2.writeInt(playState);
                return true;
            case 5:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isPlaybackActive = isPlaybackActive();
                parcel2.writeNoException();
                // Booleans cross the binder as ints, 1 for true and 0 for false. The proxy decodes
                // a reply by testing it against 0.
                if (isPlaybackActive) {
                    i3 = 1;
                }
                parcel2.writeInt(i3);
                return true;
            case 6:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                stopPlayback();
                parcel2.writeNoException();
                return true;
            case 7:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                pause();
                parcel2.writeNoException();
                return true;
            case 8:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                play();
                parcel2.writeNoException();
                return true;
            case 9:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                playFromBeginning();
                parcel2.writeNoException();
                return true;
            case 10:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                playNext();
                parcel2.writeNoException();
                return true;
            case 11:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                notifyQueueChanged();
                parcel2.writeNoException();
                return true;
            case 12:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Long results are written with writeLong. The proxy must read them back with
                // readLong, or every later field in the reply shifts by four bytes.
                long currentSongId = getCurrentSongId();
                parcel2.writeNoException();
                parcel2.writeLong(currentSongId);
                return true;
            case 13:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long currentPlaylistId = getCurrentPlaylistId();
                parcel2.writeNoException();
                parcel2.writeLong(currentPlaylistId);
                return true;
            case 14:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long durationOrEstimate = getDurationOrEstimate();
                parcel2.writeNoException();
                parcel2.writeLong(durationOrEstimate);
                return true;
            case 15:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean didSeek = seekTo(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(didSeek ? 1 : 0);
                return true;
            case 16:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearMediaSurface();
                parcel2.writeNoException();
                return true;
            case 17:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                exitLoadingRadio();
                parcel2.writeNoException();
                return true;
            case 18:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentTrack = getCurrentTrack();
                parcel2.writeNoException();
                // writeString accepts null and the proxy reads null back, so a missing title
                // reaches the client as null rather than as an empty string.
                parcel2.writeString(currentTrack);
                return true;
            case 19:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentAlbum = getCurrentAlbum();
                parcel2.writeNoException();
                parcel2.writeString(currentAlbum);
                return true;
            case 20:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentSongSource = getCurrentSongSource();
                parcel2.writeNoException();
                parcel2.writeString(currentSongSource);
                return true;
            case 21:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentMime = getCurrentMime();
                parcel2.writeNoException();
                parcel2.writeString(currentMime);
                return true;
            case 22:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentTitle = getCurrentTitle();
                parcel2.writeNoException();
                parcel2.writeString(currentTitle);
                return true;
            case 23:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long duration = getDuration();
                parcel2.writeNoException();
                parcel2.writeLong(duration);
                return true;
            case 24:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentArtist = getCurrentArtist();
                parcel2.writeNoException();
                parcel2.writeString(currentArtist);
                return true;
            case 25:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentAlbumName = getCurrentAlbumName();
                parcel2.writeNoException();
                parcel2.writeString(currentAlbumName);
                return true;
            case 26:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long currentSongRank = getCurrentSongRank();
                parcel2.writeNoException();
                parcel2.writeLong(currentSongRank);
                return true;
            case 27:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same layout as case 2 without the position int: a nullable typed KGSong array
                // followed by a boolean flag.
                enqueue(parcel.createTypedArray(KGSong.CREATOR), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 28:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                KGSong[] songs = getQueueSongs();
                parcel2.writeNoException();
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking each element as a
                // return value. A null array is written as length -1, and the proxy's
                // createTypedArray turns that back into null.
                parcel2.writeTypedArray(songs, 1);
                return true;
            case 29:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The two ints are passed to getSongsRange in the order received. The first value
                // read becomes the first parameter.
                KGSong[] songsRange = getSongsRange(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeTypedArray(songsRange, 1);
                return true;
            case 30:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Both ints are read in the order written, so swapping them at the proxy alone
                // would swap the two arguments here.
                moveQueueItem(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 31:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                playAt(parcel.readInt(), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 32:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentPath = getCurrentPath();
                parcel2.writeNoException();
                parcel2.writeString(currentPath);
                return true;
            case 33:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long position = getPosition();
                parcel2.writeNoException();
                parcel2.writeLong(position);
                return true;
            case 34:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same two-int layout as case 29, and the int result is written after the
                // exception header.
                int removedCount = removeRange(parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(removedCount);
                return true;
            case 35:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Two longs are read, not ints. The proxy must write them with writeLong, or the
                // request is misread.
                int removedByIdCount = removeSongById(parcel.readLong(), parcel.readLong());
                parcel2.writeNoException();
                parcel2.writeInt(removedByIdCount);
                return true;
            case 36:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int errorCount = getErrorCount();
                parcel2.writeNoException();
                parcel2.writeInt(errorCount);
                return true;
            case 37:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int queuePosition = getQueuePosition();
                parcel2.writeNoException();
                parcel2.writeInt(queuePosition);
                return true;
            case 38:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                startBuffering();
                parcel2.writeNoException();
                return true;
            case 39:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetPlaying = isNetPlaying();
                parcel2.writeNoException();
                parcel2.writeInt(isNetPlaying ? 1 : 0);
                return true;
            case 40:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetBuffering = isNetBuffering();
                parcel2.writeNoException();
                parcel2.writeInt(isNetBuffering ? 1 : 0);
                return true;
            case 41:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long downloadedSize = getDownloadedSize();
                parcel2.writeNoException();
                parcel2.writeLong(downloadedSize);
                return true;
            case 42:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long totalSize = getTotalSize();
                parcel2.writeNoException();
                parcel2.writeLong(totalSize);
                return true;
            case 43:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentHash = getCurrentHash();
                parcel2.writeNoException();
                parcel2.writeString(currentHash);
                return true;
            case 44:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The single int is handed through unchanged. Any range checking belongs to the
                // implementation, not to this dispatcher.
                setPlayMode(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 45:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int musicType = getMusicType();
                parcel2.writeNoException();
                parcel2.writeInt(musicType);
                return true;
            case 46:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMusicType(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 47:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMiniLyricShown = isMiniLyricShown();
                parcel2.writeNoException();
                parcel2.writeInt(isMiniLyricShown ? 1 : 0);
                return true;
            case 48:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean hasSongInfo = hasSongInfo();
                parcel2.writeNoException();
                parcel2.writeInt(hasSongInfo ? 1 : 0);
                return true;
            case 49:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setTotalSize(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 50:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setDownloadedSize(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 51:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentHashValue = getCurrentHashValue();
                parcel2.writeNoException();
                parcel2.writeString(currentHashValue);
                return true;
            case 52:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int queueSize = getQueueSize();
                parcel2.writeNoException();
                parcel2.writeInt(queueSize);
                return true;
            case 53:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                saveBassBoost(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 54:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean cachingNext = cacheNextSong();
                parcel2.writeNoException();
                parcel2.writeInt(cachingNext ? 1 : 0);
                return true;
            case 55:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setQueue(parcel.createTypedArray(KGSong.CREATOR), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 56:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                addSongs(parcel.createTypedArray(KGSong.CREATOR), parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 57:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int retryMode = getRetryMode();
                parcel2.writeNoException();
                parcel2.writeInt(retryMode);
                return true;
            case 58:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setEqPreset(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 59:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The path arrives via readString and may be null if the caller wrote null.
                boolean played = playFile(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(played ? 1 : 0);
                return true;
            case 60:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                KGSong[] recentSongs = getRecentSongs();
                parcel2.writeNoException();
                parcel2.writeTypedArray(recentSongs, 1);
                return true;
            case 61:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearQueue(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 62:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isAbnormalStopped = isAbnormalStopped();
                parcel2.writeNoException();
                parcel2.writeInt(isAbnormalStopped ? 1 : 0);
                return true;
            case 63:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // createIntArray returns null when the caller wrote a negative length, so
                // setEqualizerBands can receive null as well as an empty array.
                setEqualizerBands(parcel.createIntArray());
                parcel2.writeNoException();
                return true;
            case 64:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                reset();
                parcel2.writeNoException();
                return true;
            case 65:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentExtName = getCurrentExtName();
                parcel2.writeNoException();
                parcel2.writeString(currentExtName);
                return true;
            case 66:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isCurrentStreamable = isCurrentStreamable();
                parcel2.writeNoException();
                parcel2.writeInt(isCurrentStreamable ? 1 : 0);
                return true;
            case 67:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isRadioMusicType = isRadioMusicType();
                parcel2.writeNoException();
                parcel2.writeInt(isRadioMusicType ? 1 : 0);
                return true;
            case 68:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isCurrentDownloaded = isCurrentDownloaded();
                parcel2.writeNoException();
                parcel2.writeInt(isCurrentDownloaded ? 1 : 0);
                return true;
            case 69:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a long, then a string, in that order.
                setQueueSongName(parcel.readLong(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 70:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // A nullable Parcelable is sent as a presence int followed by its fields. When the
                // int is 0, no fields follow and null is passed on. The CREATOR is used only when
                // the int is non-zero, so the fields of an absent object are never read.
                reportPlayError(parcel.readInt() != 0 ? PlayErrorInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            case 71:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetAndPlay();
                parcel2.writeNoException();
                return true;
            case 72:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // createLongArray may give null for a negative length. The int returned by
                // removeSongsById is sent back to the caller after the header.
                int removeSongsById = removeSongsById(parcel.createLongArray());
                parcel2.writeNoException();
                parcel2.writeInt(removeSongsById);
                return true;
            case 73:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // createStringArray likewise gives null for a negative length. Elements may
                // themselves be null strings.
                int removeSongsByHash = removeSongsByHash(parcel.createStringArray());
                parcel2.writeNoException();
                parcel2.writeInt(removeSongsByHash);
                return true;
            case 74:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setCurrentTrackName(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 75:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                saveAndSetSequence();
                parcel2.writeNoException();
                return true;
            case 76:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetIdleTimer();
                parcel2.writeNoException();
                return true;
            case 77:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The key string is read before the lookup, and the result is written in the
                // presence-int form described for case 70.
                AudioInfo audioInfo = getAudioInfo(parcel.readString());
                parcel2.writeNoException();
                if (audioInfo != null) {
                    // A non-null result is written as 1 followed by the object's own fields, and a
                    // null result as a lone 0. The proxy has to read the int first and call the
                    // CREATOR only when it is 1.
                    parcel2.writeInt(1);
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, telling the object it is being
                    // written as a return value.
                    audioInfo.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 78:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearQueueAndStop();
                parcel2.writeNoException();
                return true;
            case 79:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                restoreQueue();
                parcel2.writeNoException();
                return true;
            case 80:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setStopAfterCurrent(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 81:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                scheduleProgressUpdate();
                parcel2.writeNoException();
                return true;
            case 82:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The MV argument uses the same nullable encoding as case 70. The boolean result
                // then goes back as 1 or 0.
                boolean playMv = playMv(parcel.readInt() != 0 ? MV.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeInt(playMv ? 1 : 0);
                return true;
            case 83:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                shutdownService();
                parcel2.writeNoException();
                return true;
            case 84:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetMediaPlayer();
                parcel2.writeNoException();
                return true;
            case 85:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                startMv();
                parcel2.writeNoException();
                return true;
            case 86:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                seekMv(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 87:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvDuration = getMvDuration();
                parcel2.writeNoException();
                parcel2.writeInt(mvDuration);
                return true;
            case 88:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvPosition = getMvPosition();
                parcel2.writeNoException();
                parcel2.writeInt(mvPosition);
                return true;
            case 89:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvPrepared = isMvPrepared();
                parcel2.writeNoException();
                parcel2.writeInt(isMvPrepared ? 1 : 0);
                return true;
            case 90:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvBufferPercent = getMvBufferPercent();
                parcel2.writeNoException();
                parcel2.writeInt(mvBufferPercent);
                return true;
            case 91:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvPlaying = isMvPlaying();
                parcel2.writeNoException();
                parcel2.writeInt(isMvPlaying ? 1 : 0);
                return true;
            case 92:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvStartPending = isMvStartPending();
                parcel2.writeNoException();
                parcel2.writeInt(isMvStartPending ? 1 : 0);
                return true;
            case 93:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvSeekPosition = getMvSeekPosition();
                parcel2.writeNoException();
                parcel2.writeInt(mvSeekPosition);
                return true;
            case 94:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isPlayerReady = isPlayerReady();
                parcel2.writeNoException();
                parcel2.writeInt(isPlayerReady ? 1 : 0);
                return true;
            case 95:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                pauseMv();
                parcel2.writeNoException();
                return true;
            case 96:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMvSurface();
                parcel2.writeNoException();
                return true;
            case 97:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvSystemBackend = isMvSystemBackend();
                parcel2.writeNoException();
                parcel2.writeInt(isMvSystemBackend ? 1 : 0);
                return true;
            case 98:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isBuffering = isBuffering();
                parcel2.writeNoException();
                parcel2.writeInt(isBuffering ? 1 : 0);
                return true;
            case 99:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long decodePosition = getDecodePosition();
                parcel2.writeNoException();
                parcel2.writeLong(decodePosition);
                return true;
            case 100:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long fileSizePerSecond = getFileSizePerSecond();
                parcel2.writeNoException();
                parcel2.writeLong(fileSizePerSecond);
                return true;
            case 101:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvMode = isMvMode();
                parcel2.writeNoException();
                parcel2.writeInt(isMvMode ? 1 : 0);
                return true;
            case 102:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same nullable-result layout as case 77, but for a single KGSong.
                KGSong songByPath = findSongByPath(parcel.readString());
                parcel2.writeNoException();
                if (songByPath != null) {
                    parcel2.writeInt(1);
                    songByPath.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 103:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setHasMp3Played(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 104:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMvMode(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 105:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setAutoPlayOnRestore(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 106:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isRepeatSingle = isRepeatSingle();
                parcel2.writeNoException();
                parcel2.writeInt(isRepeatSingle ? 1 : 0);
                return true;
            case 107:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String lyricPath = getLyricPath();
                parcel2.writeNoException();
                parcel2.writeString(lyricPath);
                return true;
            case 108:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isLyricChanging = isLyricChanging();
                parcel2.writeNoException();
                parcel2.writeInt(isLyricChanging ? 1 : 0);
                return true;
            case 109:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String albumArtPath = getAlbumArtPath();
                parcel2.writeNoException();
                parcel2.writeString(albumArtPath);
                return true;
            case 110:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long savedLyricOffset = getSavedLyricOffset();
                parcel2.writeNoException();
                parcel2.writeLong(savedLyricOffset);
                return true;
            case 111:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setLyricChanging(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 112:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setLyricLoaded(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 113:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String fullScreenArtPath = getFullScreenArtPath();
                parcel2.writeNoException();
                parcel2.writeString(fullScreenArtPath);
                return true;
            case 114:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                saveLyricOffset();
                parcel2.writeNoException();
                return true;
            case 115:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                addLyricOffset(parcel.readLong());
                parcel2.writeNoException();
                return true;
            case 116:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isFavorite = isFavorite();
                parcel2.writeNoException();
                parcel2.writeInt(isFavorite ? 1 : 0);
                return true;
            case 117:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMiniLyricShown(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 118:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                syncLyricPosition();
                parcel2.writeNoException();
                return true;
            case 119:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                reloadQueue();
                parcel2.writeNoException();
                return true;
            case 120:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                startLyricUpdates();
                parcel2.writeNoException();
                return true;
            case 121:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setLyricOffset(parcel.readLong());
                parcel2.writeNoException();
                return true;
            case 122:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long lyricOffset = getLyricOffset();
                parcel2.writeNoException();
                parcel2.writeLong(lyricOffset);
                return true;
            case 123:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                MusicPlaybackService networkManager = getNetworkManager();
                parcel2.writeNoException();
                // The play record goes back as a live binder, not as copied data. A null record is
                // written as a null binder, so the client sees null. The caller must turn the
                // binder back into an interface before use.
                parcel2.writeStrongBinder(networkManager != null ? networkManager.asBinder() : null);
                return true;
            case 124:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                pauseLyricViews();
                parcel2.writeNoException();
                return true;
            case 125:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setBassBoost(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 126:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int playMode = getPlayMode();
                parcel2.writeNoException();
                parcel2.writeInt(playMode);
                return true;
            case 127:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setSurroundSound(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 128:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setBalance(parcel.readInt());
                parcel2.writeNoException();
                return true;
            case 129:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                broadcastAction(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 130:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentAudioPath = getCurrentAudioPath();
                parcel2.writeNoException();
                parcel2.writeString(currentAudioPath);
                return true;
            case 131:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int currentQuality = getCurrentQuality();
                parcel2.writeNoException();
                parcel2.writeInt(currentQuality);
                return true;
            case 132:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentSource = getCurrentSource();
                parcel2.writeNoException();
                parcel2.writeString(currentSource);
                return true;
            case 133:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                KGSong currentSong = getCurrentSong();
                parcel2.writeNoException();
                if (currentSong != null) {
                    parcel2.writeInt(1);
                    currentSong.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 134:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                releaseScanner();
                parcel2.writeNoException();
                return true;
            case 135:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a string, then two booleans sent as ints. Locals fix the read
                // order before the call.
                String readString = parcel.readString();
                boolean z = parcel.readInt() != 0;
                // The second flag reuses the scratch value i3, which is still 0 on entry to this
                // case. A zero int therefore leaves it 0 and decodes to false.
                if (parcel.readInt() != 0) {
                    i3 = 1;
                }
                // The second flag arrives as i3 != 0, so the call receives true only when the
                // caller sent a non-zero int.
                int scanResult = scanFileIfNeeded(readString, z, i3 != 0);
                parcel2.writeNoException();
                parcel2.writeInt(scanResult);
                return true;
            case 136:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a string, then a boolean. The long result is written with
                // writeLong.
                String readString2 = parcel.readString();
                boolean z2 = parcel.readInt() != 0;
                long localSongId = insertLocalSong(readString2, z2);
                parcel2.writeNoException();
                parcel2.writeLong(localSongId);
                return true;
            case 137:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int flushedPendingCount = flushPendingSongs();
                parcel2.writeNoException();
                parcel2.writeInt(flushedPendingCount);
                return true;
            case 138:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a string, a boolean, two more strings and an int, read into
                // locals in that exact order. The proxy must write the five values in the same
                // sequence, and the long result follows the exception header.
                String readString3 = parcel.readString();
                boolean z3 = parcel.readInt() != 0;
                String readString4 = parcel.readString();
                String readString5 = parcel.readString();
                int readInt = parcel.readInt();
                long savedSongId = scanAndSave(readString3, z3, readString4, readString5, readInt);
                parcel2.writeNoException();
                parcel2.writeLong(savedSongId);
                return true;
            case 139:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                scanMediaFile(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 140:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                importPcScanList();
                parcel2.writeNoException();
                return true;
            case 141:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a long, then two strings. Java's left-to-right evaluation makes
                // the first readString feed the second parameter and the next readString the
                // third.
                queueRestoredSong(parcel.readLong(), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 142:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int flushedRestoredCount = flushRestoredSongs();
                parcel2.writeNoException();
                parcel2.writeInt(flushedRestoredCount);
                return true;
            case 143:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int scannedSongId = scanFileDirect(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(scannedSongId);
                return true;
            case 144:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isScanning = isScanning();
                parcel2.writeNoException();
                parcel2.writeInt(isScanning ? 1 : 0);
                return true;
            case 145:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Typed array result, written like case 28: length -1 for a null array, otherwise
                // each SpecialFileInfo in turn.
                SpecialFileInfo[] specialFiles = getSpecialFiles();
                parcel2.writeNoException();
                parcel2.writeTypedArray(specialFiles, 1);
                return true;
            case 146:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                closeMv();
                parcel2.writeNoException();
                return true;
            case 147:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearSpecialFiles();
                parcel2.writeNoException();
                return true;
            case 148:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The Channel argument uses the presence-int encoding. A 0 prefix passes null to
                // setChannel.
                setChannel(parcel.readInt() != 0 ? Channel.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            case 149:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Nullable Channel result, written with the same 1-or-0 prefix as case 77.
                Channel currentChannel = getCurrentChannel();
                parcel2.writeNoException();
                if (currentChannel != null) {
                    parcel2.writeInt(1);
                    currentChannel.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 150:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isChannelReady = isChannelReady();
                parcel2.writeNoException();
                parcel2.writeInt(isChannelReady ? 1 : 0);
                return true;
            case 151:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setChannelReady(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 152:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetChannelTimer();
                parcel2.writeNoException();
                return true;
            case 153:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                registerShakeDetector();
                parcel2.writeNoException();
                return true;
            case 154:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                unregisterShakeDetector();
                parcel2.writeNoException();
                return true;
            case 155:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                stopAndClearQueue(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            case 156:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int playlistId = getPlaylistId();
                parcel2.writeNoException();
                parcel2.writeInt(playlistId);
                return true;
            case 157:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                rememberPositionAndStop();
                parcel2.writeNoException();
                return true;
            case 158:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                stopLyricUpdates();
                parcel2.writeNoException();
                return true;
            case 159:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetPreparing = isNetPreparing();
                parcel2.writeNoException();
                parcel2.writeInt(isNetPreparing ? 1 : 0);
                return true;
            case 160:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isPreparedNet = isPreparedNet();
                parcel2.writeNoException();
                parcel2.writeInt(isPreparedNet ? 1 : 0);
                return true;
            case 161:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                markPrepared();
                parcel2.writeNoException();
                return true;
            case 162:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                cancelNotification();
                parcel2.writeNoException();
                return true;
            case 163:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                enterLoadingRadio();
                parcel2.writeNoException();
                return true;
            case 164:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isLoadingRadio = isLoadingRadio();
                parcel2.writeNoException();
                parcel2.writeInt(isLoadingRadio ? 1 : 0);
                return true;
            case 165:
                parcel.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean mvBackendSelected = selectMvBackend();
                parcel2.writeNoException();
                parcel2.writeInt(mvBackendSelected ? 1 : 0);
                return true;
            // Standard query from the Binder framework for the interface name. It is answered with
            // the descriptor alone: no enforceInterface is done and no exception header is
            // written, because the caller expects just the string.
            case INTERFACE_TRANSACTION:
                parcel2.writeString("com.zaltatro.framework.service.IKugouPlaybackService");
                return true;
            default:
                // Unknown codes are left to Binder.onTransact. It handles the framework's own
                // transactions and returns false for anything else, which the caller sees as a
                // failed transaction.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
