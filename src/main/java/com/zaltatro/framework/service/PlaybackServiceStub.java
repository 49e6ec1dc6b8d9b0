/*
 * Decodes incoming Binder transactions for the playback service and turns each one into a single
 * call on an abstract method that a concrete subclass supplies. A caller in another process gets a
 * proxy from asInterface and sends a transaction code with a parcel. onTransact then checks the
 * interface token, reads the arguments in a fixed order, invokes the matching method, and writes a
 * success header followed by any return value. Callers in the same process get the stub object
 * itself from asInterface, so their calls skip parceling entirely. The class holds no fields of
 * its own; its only setup is registering the descriptor in the constructor.
 */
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
    /**
     * Registering this object under the descriptor makes queryLocalInterface on this same binder
     * return it, which is what lets asInterface hand back the stub directly to in-process callers.
     * Without this call, queryLocalInterface would return null and every caller, local ones
     * included, would be wrapped in a proxy and pay for marshalling.
     */
    public PlaybackServiceStub() {
        attachInterface(this, "com.zaltatro.framework.service.IKugouPlaybackService");
    }

    /**
     * Converts a binder from a service connection into a callable interface. A null binder yields
     * null rather than a proxy, so callers must check the result. When the binder lives in this
     * process and was registered by the constructor, the stub itself comes back and calls run as
     * plain Java calls on the calling thread. Otherwise a new proxy is built on every call, so two
     * calls with the same binder return different proxy objects.
     */
    public static IKugouPlaybackService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns non-null only for a local Binder whose attachInterface used
        // this same descriptor string. For a binder that refers to another process it returns
        // null, which sends the code down the proxy branch below.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zaltatro.framework.service.IKugouPlaybackService");
        // The instanceof test guards against a local object registered under the same descriptor
        // that does not implement IKugouPlaybackService. In that case the binder is treated as remote
        // and proxied rather than cast, so no ClassCastException is thrown.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IKugouPlaybackService)) ? new PlaybackServiceProxy(iBinder) : (IKugouPlaybackService) queryLocalInterface;
    }

    /**
     * Returning this makes the stub its own binder, so whenever the service object is written into
     * a parcel the reference sent across is this object, and transactions aimed at it arrive in
     * onTransact below.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Runs on a thread from the Binder pool whenever a remote caller transacts, so several codes
     * can be in progress at once and implementations must tolerate concurrent calls. Every
     * numbered case has the same shape: check the token, read the arguments in the order the
     * caller wrote them, run the method, write the no-exception header, and only then write any
     * return value. Returning true tells Binder the code was handled. In-process callers never
     * reach this method.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Scratch value for turning a boolean into 1 or 0. Only case 5 and the second flag of case
        // 135 use it. Because it is a local, every transaction starts it at 0 and nothing carries
        // over between calls.
        int boolAsInt = 0;
        // Codes run from 1 to 165 without gaps, and each maps to exactly one abstract method. A
        // new method has to take the next free number on both sides. Inserting a number in the
        // middle would shift every later code and send calls from any client built on the current
        // numbering to the wrong method.
        switch (code) {
            case 1:
                // enforceInterface consumes the interface token at the front of the parcel and
                // throws a SecurityException if it does not match this descriptor, so a parcel
                // meant for another interface is rejected before any argument is read. It must
                // stay the first read in each case, because the arguments follow the token.
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The client's callback arrives as a binder and is converted through
                // ForeProcessStub.asInterface before setListener sees it, so the listener is held
                // as that interface rather than as a raw IBinder.
                setListener(ForeProcessStub.asInterface(data.readStrongBinder()));
                // Writes the header that means no exception was thrown. For a void method like
                // this one the header is the entire reply, and for a getter the caller must read
                // the header before the value that follows it.
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Request layout: a typed KGSong array, then an int, then a boolean sent as an int
                // where any non-zero value means true. An array sent with a negative length
                // arrives as null, so openQueue has to cope with a null array.
                openQueue(data.createTypedArray(KGSong.CREATOR), data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The index is passed on exactly as sent, with no range check at this layer. The
                // implementation decides what a negative index or one past the end of the queue
                // does.
                setQueuePosition(data.readInt());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The result is computed before the header is written, but it goes into the reply
                // only after the header, because the caller reads the header first. The int is
                // sent raw, so its meaning is whatever getPlayState defines.
                int playState = getPlayState();
                reply.writeNoException();
                reply.writeInt(playState);
                return true;
            case 5:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // boolAsInt is still 0 at this point, so an inactive result writes 0 and an active
                // one writes 1. The other boolean getters reach the same encoding with a
                // conditional expression instead of the scratch variable.
                boolean isPlaybackActive = isPlaybackActive();
                reply.writeNoException();
                if (isPlaybackActive) {
                    boolAsInt = 1;
                }
                reply.writeInt(boolAsInt);
                return true;
            case 6:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Commands with no arguments and no result, as in cases 6 through 11, still send
                // back a reply header. For a normal synchronous transaction the caller therefore
                // waits until the implementation returns.
                stopPlayback();
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                pause();
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                play();
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                playFromBeginning();
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                playNext();
                reply.writeNoException();
                return true;
            case 11:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                notifyQueueChanged();
                reply.writeNoException();
                return true;
            case 12:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Ids, durations and positions travel as longs, eight bytes each. The caller has
                // to read them with readLong; reading them with readInt would take only four bytes
                // and yield the wrong value.
                long currentSongId = getCurrentSongId();
                reply.writeNoException();
                reply.writeLong(currentSongId);
                return true;
            case 13:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long currentPlaylistId = getCurrentPlaylistId();
                reply.writeNoException();
                reply.writeLong(currentPlaylistId);
                return true;
            case 14:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long durationOrEstimate = getDurationOrEstimate();
                reply.writeNoException();
                reply.writeLong(durationOrEstimate);
                return true;
            case 15:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The seek target arrives as an int, so it cannot express a position above
                // Integer.MAX_VALUE, even though position getters such as case 33 reply with a
                // long. The boolean result goes back as 1 or 0.
                boolean didSeek = seekTo(data.readInt());
                reply.writeNoException();
                reply.writeInt(didSeek ? 1 : 0);
                return true;
            case 16:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearMediaSurface();
                reply.writeNoException();
                return true;
            case 17:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                exitLoadingRadio();
                reply.writeNoException();
                return true;
            case 18:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentTrack = getCurrentTrack();
                reply.writeNoException();
                // writeString accepts null and encodes it so that the caller's readString returns
                // null. A getter with no current value therefore still produces a well-formed
                // reply rather than failing.
                reply.writeString(currentTrack);
                return true;
            case 19:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentAlbum = getCurrentAlbum();
                reply.writeNoException();
                reply.writeString(currentAlbum);
                return true;
            case 20:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentSongSource = getCurrentSongSource();
                reply.writeNoException();
                reply.writeString(currentSongSource);
                return true;
            case 21:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentMime = getCurrentMime();
                reply.writeNoException();
                reply.writeString(currentMime);
                return true;
            case 22:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentTitle = getCurrentTitle();
                reply.writeNoException();
                reply.writeString(currentTitle);
                return true;
            case 23:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long duration = getDuration();
                reply.writeNoException();
                reply.writeLong(duration);
                return true;
            case 24:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentArtist = getCurrentArtist();
                reply.writeNoException();
                reply.writeString(currentArtist);
                return true;
            case 25:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentAlbumName = getCurrentAlbumName();
                reply.writeNoException();
                reply.writeString(currentAlbumName);
                return true;
            case 26:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long currentSongRank = getCurrentSongRank();
                reply.writeNoException();
                reply.writeLong(currentSongRank);
                return true;
            case 27:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same layout as case 2 without the middle int: a typed KGSong array, then a flag
                // int where any non-zero value means true.
                enqueue(data.createTypedArray(KGSong.CREATOR), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 28:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                KGSong[] songs = getQueueSongs();
                reply.writeNoException();
                // writeTypedArray writes the length, or -1 for a null array, and then for each
                // element a presence int followed by its fields. The flag 1 is
                // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells each element it is being
                // written as a return value. A null queue reaches the caller as null, not as an
                // empty array.
                reply.writeTypedArray(songs, 1);
                return true;
            case 29:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The first readInt feeds the first parameter because Java evaluates arguments
                // left to right. For a parcel holding 5 and then 10, getSongsRange receives 5 and
                // 10. If the two writes on the calling side were swapped, the two ends of the
                // range would be swapped silently.
                KGSong[] songsRange = getSongsRange(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeTypedArray(songsRange, 1);
                return true;
            case 30:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Two ints are read in parameter order. As in every case with several arguments,
                // the caller must write them in exactly that order, since the parcel carries no
                // names.
                moveQueueItem(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 31:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // An index is followed by a flag int. A flag of 2 or -1 still counts as true,
                // because only zero decodes to false.
                playAt(data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 32:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentPath = getCurrentPath();
                reply.writeNoException();
                reply.writeString(currentPath);
                return true;
            case 33:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long position = getPosition();
                reply.writeNoException();
                reply.writeLong(position);
                return true;
            case 34:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int removedCount = removeRange(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(removedCount);
                return true;
            case 35:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Both ids are read as longs in parameter order, taking sixteen bytes in all. The
                // int count returned by removeSongById goes back after the header.
                int removedByIdCount = removeSongById(data.readLong(), data.readLong());
                reply.writeNoException();
                reply.writeInt(removedByIdCount);
                return true;
            case 36:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int errorCount = getErrorCount();
                reply.writeNoException();
                reply.writeInt(errorCount);
                return true;
            case 37:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int queuePosition = getQueuePosition();
                reply.writeNoException();
                reply.writeInt(queuePosition);
                return true;
            case 38:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                startBuffering();
                reply.writeNoException();
                return true;
            case 39:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetPlaying = isNetPlaying();
                reply.writeNoException();
                reply.writeInt(isNetPlaying ? 1 : 0);
                return true;
            case 40:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetBuffering = isNetBuffering();
                reply.writeNoException();
                reply.writeInt(isNetBuffering ? 1 : 0);
                return true;
            case 41:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long downloadedSize = getDownloadedSize();
                reply.writeNoException();
                reply.writeLong(downloadedSize);
                return true;
            case 42:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long totalSize = getTotalSize();
                reply.writeNoException();
                reply.writeLong(totalSize);
                return true;
            case 43:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentHash = getCurrentHash();
                reply.writeNoException();
                reply.writeString(currentHash);
                return true;
            case 44:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The mode is sent as a plain int, and case 126 returns the mode in the same
                // width. What each number means is defined by the implementation, not by this
                // dispatch code.
                setPlayMode(data.readInt());
                reply.writeNoException();
                return true;
            case 45:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int musicType = getMusicType();
                reply.writeNoException();
                reply.writeInt(musicType);
                return true;
            case 46:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMusicType(data.readInt());
                reply.writeNoException();
                return true;
            case 47:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMiniLyricShown = isMiniLyricShown();
                reply.writeNoException();
                reply.writeInt(isMiniLyricShown ? 1 : 0);
                return true;
            case 48:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean hasSongInfo = hasSongInfo();
                reply.writeNoException();
                reply.writeInt(hasSongInfo ? 1 : 0);
                return true;
            case 49:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The size is read with readInt, so the caller must write it with writeInt even
                // though case 42 replies with a long. A writeLong on the calling side would leave
                // four extra bytes in the parcel and the value read here would be wrong.
                setTotalSize(data.readInt());
                reply.writeNoException();
                return true;
            case 50:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setDownloadedSize(data.readInt());
                reply.writeNoException();
                return true;
            case 51:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentHashValue = getCurrentHashValue();
                reply.writeNoException();
                reply.writeString(currentHashValue);
                return true;
            case 52:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int queueSize = getQueueSize();
                reply.writeNoException();
                reply.writeInt(queueSize);
                return true;
            case 53:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Like the other audio-effect setters in cases 58, 125, 127 and 128, the level
                // arrives as a single int and is forwarded without clamping. Valid ranges are up
                // to the implementation.
                saveBassBoost(data.readInt());
                reply.writeNoException();
                return true;
            case 54:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean cachingNext = cacheNextSong();
                reply.writeNoException();
                reply.writeInt(cachingNext ? 1 : 0);
                return true;
            case 55:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same two-part request as case 27, a typed KGSong array and then a flag int. The
                // array may arrive as null when the caller wrote a negative length.
                setQueue(data.createTypedArray(KGSong.CREATOR), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 56:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                addSongs(data.createTypedArray(KGSong.CREATOR), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 57:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int retryMode = getRetryMode();
                reply.writeNoException();
                reply.writeInt(retryMode);
                return true;
            case 58:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setEqPreset(data.readInt());
                reply.writeNoException();
                return true;
            case 59:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // readString yields null when the caller wrote null, so playFile may receive a
                // null path. Its boolean result is sent back as 1 or 0.
                boolean played = playFile(data.readString());
                reply.writeNoException();
                reply.writeInt(played ? 1 : 0);
                return true;
            case 60:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                KGSong[] recentSongs = getRecentSongs();
                reply.writeNoException();
                reply.writeTypedArray(recentSongs, 1);
                return true;
            case 61:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The single argument is a flag int decoded with the usual zero-is-false rule
                // before clearQueue runs.
                clearQueue(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 62:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isAbnormalStopped = isAbnormalStopped();
                reply.writeNoException();
                reply.writeInt(isAbnormalStopped ? 1 : 0);
                return true;
            case 63:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // createIntArray returns null when the caller wrote a negative length, so
                // setEqualizerBands can receive null as well as an empty array.
                setEqualizerBands(data.createIntArray());
                reply.writeNoException();
                return true;
            case 64:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                reset();
                reply.writeNoException();
                return true;
            case 65:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentExtName = getCurrentExtName();
                reply.writeNoException();
                reply.writeString(currentExtName);
                return true;
            case 66:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isCurrentStreamable = isCurrentStreamable();
                reply.writeNoException();
                reply.writeInt(isCurrentStreamable ? 1 : 0);
                return true;
            case 67:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isRadioMusicType = isRadioMusicType();
                reply.writeNoException();
                reply.writeInt(isRadioMusicType ? 1 : 0);
                return true;
            case 68:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isCurrentDownloaded = isCurrentDownloaded();
                reply.writeNoException();
                reply.writeInt(isCurrentDownloaded ? 1 : 0);
                return true;
            case 69:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The request holds a long id followed by a string, in that order. Reading the
                // string first would treat the id's bytes as a string length and corrupt both
                // values.
                setQueueSongName(data.readLong(), data.readString());
                reply.writeNoException();
                return true;
            case 70:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // PlayErrorInfo uses the nullable-parcelable encoding: a leading int that is 1
                // when an object follows and 0 for null. createFromParcel reads the fields only
                // after a non-zero prefix. This is the request-side counterpart of the replies in
                // cases 77, 102, 133 and 149.
                reportPlayError(data.readInt() != 0 ? PlayErrorInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 71:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetAndPlay();
                reply.writeNoException();
                return true;
            case 72:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // createLongArray may give null for a negative length. The int returned by
                // removeSongsById is sent back to the caller after the header.
                int removeSongsById = removeSongsById(data.createLongArray());
                reply.writeNoException();
                reply.writeInt(removeSongsById);
                return true;
            case 73:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // createStringArray gives null for a negative length, so removeSongsByHash can
                // receive null as well as an empty array. Individual elements may also be null
                // strings. The int result follows the header.
                int removeSongsByHash = removeSongsByHash(data.createStringArray());
                reply.writeNoException();
                reply.writeInt(removeSongsByHash);
                return true;
            case 74:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setCurrentTrackName(data.readString());
                reply.writeNoException();
                return true;
            case 75:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                saveAndSetSequence();
                reply.writeNoException();
                return true;
            case 76:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetIdleTimer();
                reply.writeNoException();
                return true;
            case 77:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The path may be null when the caller sent null. In the reply, a 1 followed by
                // the AudioInfo fields means a result was found, while a lone 0 means null. The
                // caller must read that presence int before deciding whether to parse any fields.
                AudioInfo audioInfo = getAudioInfo(data.readString());
                reply.writeNoException();
                if (audioInfo != null) {
                    reply.writeInt(1);
                    // Flag 1 is the return-value flag. The fields are written straight after the
                    // presence int, and AudioInfo's own CREATOR on the caller side must read them
                    // back in the same order.
                    audioInfo.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 78:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearQueueAndStop();
                reply.writeNoException();
                return true;
            case 79:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                restoreQueue();
                reply.writeNoException();
                return true;
            case 80:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setStopAfterCurrent(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 81:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                scheduleProgressUpdate();
                reply.writeNoException();
                return true;
            case 82:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The MV argument uses the same presence-int prefix as case 70, so playMv receives
                // null when the caller wrote 0. The boolean result goes back as 1 or 0.
                boolean playMv = playMv(data.readInt() != 0 ? MV.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(playMv ? 1 : 0);
                return true;
            case 83:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                shutdownService();
                reply.writeNoException();
                return true;
            case 84:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetMediaPlayer();
                reply.writeNoException();
                return true;
            case 85:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                startMv();
                reply.writeNoException();
                return true;
            case 86:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The MV seek target is an int, and the MV duration and position getters in cases
                // 87, 88 and 93 also reply with ints, unlike the long positions used for audio.
                seekMv(data.readInt());
                reply.writeNoException();
                return true;
            case 87:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvDuration = getMvDuration();
                reply.writeNoException();
                reply.writeInt(mvDuration);
                return true;
            case 88:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvPosition = getMvPosition();
                reply.writeNoException();
                reply.writeInt(mvPosition);
                return true;
            case 89:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvPrepared = isMvPrepared();
                reply.writeNoException();
                reply.writeInt(isMvPrepared ? 1 : 0);
                return true;
            case 90:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvBufferPercent = getMvBufferPercent();
                reply.writeNoException();
                reply.writeInt(mvBufferPercent);
                return true;
            case 91:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvPlaying = isMvPlaying();
                reply.writeNoException();
                reply.writeInt(isMvPlaying ? 1 : 0);
                return true;
            case 92:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvStartPending = isMvStartPending();
                reply.writeNoException();
                reply.writeInt(isMvStartPending ? 1 : 0);
                return true;
            case 93:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int mvSeekPosition = getMvSeekPosition();
                reply.writeNoException();
                reply.writeInt(mvSeekPosition);
                return true;
            case 94:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isPlayerReady = isPlayerReady();
                reply.writeNoException();
                reply.writeInt(isPlayerReady ? 1 : 0);
                return true;
            case 95:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                pauseMv();
                reply.writeNoException();
                return true;
            case 96:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMvSurface();
                reply.writeNoException();
                return true;
            case 97:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvSystemBackend = isMvSystemBackend();
                reply.writeNoException();
                reply.writeInt(isMvSystemBackend ? 1 : 0);
                return true;
            case 98:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isBuffering = isBuffering();
                reply.writeNoException();
                reply.writeInt(isBuffering ? 1 : 0);
                return true;
            case 99:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long decodePosition = getDecodePosition();
                reply.writeNoException();
                reply.writeLong(decodePosition);
                return true;
            case 100:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long fileSizePerSecond = getFileSizePerSecond();
                reply.writeNoException();
                reply.writeLong(fileSizePerSecond);
                return true;
            case 101:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isMvMode = isMvMode();
                reply.writeNoException();
                reply.writeInt(isMvMode ? 1 : 0);
                return true;
            case 102:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same reply layout as case 77: a presence int and then the KGSong fields, or a
                // lone 0 when findSongByPath returns null for the given path.
                KGSong songByPath = findSongByPath(data.readString());
                reply.writeNoException();
                if (songByPath != null) {
                    reply.writeInt(1);
                    songByPath.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 103:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Like every boolean argument in this switch, the flag arrives as an int where
                // only zero means false.
                setHasMp3Played(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 104:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMvMode(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 105:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setAutoPlayOnRestore(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 106:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isRepeatSingle = isRepeatSingle();
                reply.writeNoException();
                reply.writeInt(isRepeatSingle ? 1 : 0);
                return true;
            case 107:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String lyricPath = getLyricPath();
                reply.writeNoException();
                reply.writeString(lyricPath);
                return true;
            case 108:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isLyricChanging = isLyricChanging();
                reply.writeNoException();
                reply.writeInt(isLyricChanging ? 1 : 0);
                return true;
            case 109:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String albumArtPath = getAlbumArtPath();
                reply.writeNoException();
                reply.writeString(albumArtPath);
                return true;
            case 110:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long savedLyricOffset = getSavedLyricOffset();
                reply.writeNoException();
                reply.writeLong(savedLyricOffset);
                return true;
            case 111:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setLyricChanging(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 112:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setLyricLoaded(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 113:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String fullScreenArtPath = getFullScreenArtPath();
                reply.writeNoException();
                reply.writeString(fullScreenArtPath);
                return true;
            case 114:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                saveLyricOffset();
                reply.writeNoException();
                return true;
            case 115:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The offset is read as a long and may be negative. It is passed on unchanged, and
                // the caller must match it with writeLong. Case 121 takes its value in the same
                // width.
                addLyricOffset(data.readLong());
                reply.writeNoException();
                return true;
            case 116:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isFavorite = isFavorite();
                reply.writeNoException();
                reply.writeInt(isFavorite ? 1 : 0);
                return true;
            case 117:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setMiniLyricShown(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 118:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                syncLyricPosition();
                reply.writeNoException();
                return true;
            case 119:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                reloadQueue();
                reply.writeNoException();
                return true;
            case 120:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                startLyricUpdates();
                reply.writeNoException();
                return true;
            case 121:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setLyricOffset(data.readLong());
                reply.writeNoException();
                return true;
            case 122:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                long lyricOffset = getLyricOffset();
                reply.writeNoException();
                reply.writeLong(lyricOffset);
                return true;
            case 123:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                MusicPlaybackService statisticsConfig = getStatisticsConfig();
                reply.writeNoException();
                // The statistics config goes back as a live binder, not as copied data. A null one is
                // written as a null binder, so the client sees null. The caller must turn the
                // binder back into an interface before use.
                reply.writeStrongBinder(statisticsConfig != null ? statisticsConfig.asBinder() : null);
                return true;
            case 124:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                pauseLyricViews();
                reply.writeNoException();
                return true;
            case 125:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // setBassBoost and saveBassBoost in case 53 each take a single int through
                // separate codes. They are distinct transactions, so calling one does not invoke
                // the other at this layer.
                setBassBoost(data.readInt());
                reply.writeNoException();
                return true;
            case 126:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int playMode = getPlayMode();
                reply.writeNoException();
                reply.writeInt(playMode);
                return true;
            case 127:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setSurroundSound(data.readInt());
                reply.writeNoException();
                return true;
            case 128:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setBalance(data.readInt());
                reply.writeNoException();
                return true;
            case 129:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The action string is forwarded as sent and may be null. What is broadcast is up
                // to the implementation.
                broadcastAction(data.readString());
                reply.writeNoException();
                return true;
            case 130:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentAudioPath = getCurrentAudioPath();
                reply.writeNoException();
                reply.writeString(currentAudioPath);
                return true;
            case 131:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int currentQuality = getCurrentQuality();
                reply.writeNoException();
                reply.writeInt(currentQuality);
                return true;
            case 132:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                String currentSource = getCurrentSource();
                reply.writeNoException();
                reply.writeString(currentSource);
                return true;
            case 133:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // When a current song exists, the reply holds a 1 and then its fields written with
                // the return-value flag. Otherwise it holds only a 0, and the caller gets null.
                KGSong currentSong = getCurrentSong();
                reply.writeNoException();
                if (currentSong != null) {
                    reply.writeInt(1);
                    currentSong.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 134:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                releaseScanner();
                reply.writeNoException();
                return true;
            case 135:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The path must be read first: the caller writes the string and then two flag
                // ints, and readString consumes the length and characters before the ints can be
                // reached.
                String filePath = data.readString();
                boolean skipShort = data.readInt() != 0;
                // The second flag reuses the scratch value boolAsInt, which is still 0 on entry to this
                // case. A zero int therefore leaves it 0 and decodes to false.
                if (data.readInt() != 0) {
                    boolAsInt = 1;
                }
                // The second flag arrives as boolAsInt != 0, so the call receives true only when the
                // caller sent a non-zero int.
                int scanResult = scanFileIfNeeded(filePath, skipShort, boolAsInt != 0);
                reply.writeNoException();
                reply.writeInt(scanResult);
                return true;
            case 136:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same path-and-flag layout as the start of case 135 but with a single flag. The
                // reply is a long rather than an int, so the caller must read it with readLong.
                String recordPath = data.readString();
                boolean recordSkipShort = data.readInt() != 0;
                long localSongId = insertLocalSong(recordPath, recordSkipShort);
                reply.writeNoException();
                reply.writeLong(localSongId);
                return true;
            case 137:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int flushedPendingCount = flushPendingSongs();
                reply.writeNoException();
                reply.writeInt(flushedPendingCount);
                return true;
            case 138:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Five values are read into locals in a fixed order: path, flag, two strings, then
                // an int. For a parcel holding "/a.mp3", 1, "x", "y" and 7, scanAndSave receives
                // "/a.mp3", true, "x", "y" and 7. Reordering these local reads would shift every
                // later value.
                String savePath = data.readString();
                boolean saveSkipShort = data.readInt() != 0;
                String sourceTag = data.readString();
                String category = data.readString();
                int sourceId = data.readInt();
                long savedSongId = scanAndSave(savePath, saveSkipShort, sourceTag, category, sourceId);
                reply.writeNoException();
                reply.writeLong(savedSongId);
                return true;
            case 139:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                scanMediaFile(data.readString());
                reply.writeNoException();
                return true;
            case 140:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                importPcScanList();
                reply.writeNoException();
                return true;
            case 141:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // A long and then two strings are read in parameter order. A null string on the
                // calling side arrives here as null.
                queueRestoredSong(data.readLong(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 142:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int flushedRestoredCount = flushRestoredSongs();
                reply.writeNoException();
                reply.writeInt(flushedRestoredCount);
                return true;
            case 143:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                int scannedSongId = scanFileDirect(data.readString());
                reply.writeNoException();
                reply.writeInt(scannedSongId);
                return true;
            case 144:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isScanning = isScanning();
                reply.writeNoException();
                reply.writeInt(isScanning ? 1 : 0);
                return true;
            case 145:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // A null array from getSpecialFiles becomes a length of -1 in the reply and null
                // for the caller, while an empty array arrives as an empty array. Each element
                // carries its own presence int.
                SpecialFileInfo[] specialFiles = getSpecialFiles();
                reply.writeNoException();
                reply.writeTypedArray(specialFiles, 1);
                return true;
            case 146:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                closeMv();
                reply.writeNoException();
                return true;
            case 147:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                clearSpecialFiles();
                reply.writeNoException();
                return true;
            case 148:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The Channel argument uses the presence-int encoding. A 0 prefix passes null to
                // setChannel.
                setChannel(data.readInt() != 0 ? Channel.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 149:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // Same presence-int reply as cases 77, 102 and 133, here for a Channel. It pairs
                // with the request-side encoding of case 148.
                Channel currentChannel = getCurrentChannel();
                reply.writeNoException();
                if (currentChannel != null) {
                    reply.writeInt(1);
                    currentChannel.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 150:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isChannelReady = isChannelReady();
                reply.writeNoException();
                reply.writeInt(isChannelReady ? 1 : 0);
                return true;
            case 151:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                setChannelReady(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 152:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                resetChannelTimer();
                reply.writeNoException();
                return true;
            case 153:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                registerShakeDetector();
                reply.writeNoException();
                return true;
            case 154:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                unregisterShakeDetector();
                reply.writeNoException();
                return true;
            case 155:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // The flag is decoded with the zero-is-false rule. A caller that sends 1 and a
                // caller that sends any other non-zero value get the same behaviour.
                stopAndClearQueue(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 156:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // getPlaylistId replies with an int, whereas case 13 replies with a long. Each
                // calling method must read the width that its own code writes.
                int playlistId = getPlaylistId();
                reply.writeNoException();
                reply.writeInt(playlistId);
                return true;
            case 157:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                rememberPositionAndStop();
                reply.writeNoException();
                return true;
            case 158:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                stopLyricUpdates();
                reply.writeNoException();
                return true;
            case 159:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetPreparing = isNetPreparing();
                reply.writeNoException();
                reply.writeInt(isNetPreparing ? 1 : 0);
                return true;
            case 160:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isNetBufferedNotPrepared = isNetBufferedNotPrepared();
                reply.writeNoException();
                reply.writeInt(isNetBufferedNotPrepared ? 1 : 0);
                return true;
            case 161:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                markPrepared();
                reply.writeNoException();
                return true;
            case 162:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                cancelNotification();
                reply.writeNoException();
                return true;
            case 163:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                enterLoadingRadio();
                reply.writeNoException();
                return true;
            case 164:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                boolean isLoadingRadio = isLoadingRadio();
                reply.writeNoException();
                reply.writeInt(isLoadingRadio ? 1 : 0);
                return true;
            case 165:
                data.enforceInterface("com.zaltatro.framework.service.IKugouPlaybackService");
                // This is the highest assigned code. System codes such as INTERFACE_TRANSACTION
                // are far larger numbers, so new methods can keep counting upward from here
                // without colliding with them.
                boolean mvBackendSelected = selectMvBackend();
                reply.writeNoException();
                reply.writeInt(mvBackendSelected ? 1 : 0);
                return true;
            // Handles the system-defined INTERFACE_TRANSACTION that IBinder.getInterfaceDescriptor
            // sends to a remote binder. Its request carries no interface token, so
            // enforceInterface is not called, and the reply is only the descriptor string with no
            // exception header.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.zaltatro.framework.service.IKugouPlaybackService");
                return true;
            default:
                // Unknown codes and the other system codes go to Binder.onTransact, which handles
                // its own reserved transactions and returns false for anything else. The false
                // result tells the caller's transact that the code was not recognised.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
