/*
 * Receives Binder calls made under the interface descriptor below and turns each one into a call
 * on this object. asInterface gives a caller either the local object or a ForeProcessProxy
 * wrapping a remote binder. On the receiving side, onTransact checks the interface token, reads
 * the arguments in the order they were written, calls the matching method, then writes an empty
 * exception header followed by any result. The transaction numbers are shared wire state: the
 * sender and this switch must agree on each number and on the argument order, or the wrong method
 * runs or values are misread. Concrete subclasses supply the methods that are called.
 */
package com.zaltatro.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.framework.lyric.LyricData;

public abstract class ForeProcessStub extends Binder implements PlaybackRemote {

    /**
     * This token is registered by the constructor through attachInterface and checked by every
     * numbered case through enforceInterface. It must equal the string the sending side writes as
     * its interface token, or each call is rejected before any argument is read.
     */
    private static final String DESCRIPTOR = "com.zaltatro.framework.service.IForeProcess";
    /**
     * The 58 transaction constants take each value from 1 through 58 exactly once, and each one
     * has its own case in onTransact. They are package-private, so other classes in this package
     * can use the same numbers. Renumbering one here alone makes a caller that still sends the old
     * number reach a different method.
     */
    static final int TRANSACTION_CHECK_VALUE = 57;
    static final int TRANSACTION_GET_ALBUMNAME = 10;
    static final int TRANSACTION_GET_ARTISTNAME = 6;
    static final int TRANSACTION_GET_BITRATE = 35;
    static final int TRANSACTION_GET_COVERURL = 16;
    static final int TRANSACTION_GET_CURRENTLRYIC = 53;
    static final int TRANSACTION_GET_EXTRA = 39;
    static final int TRANSACTION_GET_FILENAME = 14;
    static final int TRANSACTION_GET_FORMAT = 36;
    static final int TRANSACTION_GET_GENRE = 42;
    static final int TRANSACTION_GET_HASH = 12;
    static final int TRANSACTION_GET_LYRICFILE = 18;
    static final int TRANSACTION_GET_NOTE = 44;
    static final int TRANSACTION_GET_PLAYSTATE = 4;
    static final int TRANSACTION_GET_QUALITY = 22;
    static final int TRANSACTION_GET_SINGER = 41;
    static final int TRANSACTION_GET_SONGID = 20;
    static final int TRANSACTION_GET_SONGNAME = 8;
    static final int TRANSACTION_GET_SOURCE = 37;
    static final int TRANSACTION_GET_STATUS = 45;
    static final int TRANSACTION_GET_TAG = 43;
    static final int TRANSACTION_GET_TITLE = 40;
    static final int TRANSACTION_GET_URL = 38;
    static final int TRANSACTION_IS_BUFFERING = 49;
    static final int TRANSACTION_IS_ONLINE = 51;
    static final int TRANSACTION_IS_READY = 47;
    static final int TRANSACTION_IS_SEEKABLE = 55;
    static final int TRANSACTION_SEEKTO = 3;
    static final int TRANSACTION_SETTRACKINFO = 56;
    static final int TRANSACTION_SETUP_COVERURL = 19;
    static final int TRANSACTION_SETUP_FILENAME = 17;
    static final int TRANSACTION_SETUP_HASH = 15;
    static final int TRANSACTION_SETUP_LYRICFILE = 21;
    static final int TRANSACTION_SETUP_PATH = 9;
    static final int TRANSACTION_SET_ALBUM_NAME = 11;
    static final int TRANSACTION_SET_ARTISTNAME = 13;
    static final int TRANSACTION_SET_BITRATE = 25;
    static final int TRANSACTION_SET_EXTRA = 29;
    static final int TRANSACTION_SET_FORMAT = 26;
    static final int TRANSACTION_SET_GENRE = 32;
    static final int TRANSACTION_SET_LYRICDATA = 2;
    static final int TRANSACTION_SET_LYRICPATH = 58;
    static final int TRANSACTION_SET_MUTED = 50;
    static final int TRANSACTION_SET_NOTE = 34;
    static final int TRANSACTION_SET_PAUSED = 54;
    static final int TRANSACTION_SET_PLAYMODE = 5;
    static final int TRANSACTION_SET_QUALITY = 24;
    static final int TRANSACTION_SET_REPEAT_ENABLED = 48;
    static final int TRANSACTION_SET_SHUFFLE_ENABLED = 46;
    static final int TRANSACTION_SET_SINGER = 31;
    static final int TRANSACTION_SET_SONGID = 23;
    static final int TRANSACTION_SET_SONGNAME = 7;
    static final int TRANSACTION_SET_SOURCE = 27;
    static final int TRANSACTION_SET_STATUS = 52;
    static final int TRANSACTION_SET_TAG = 33;
    static final int TRANSACTION_SET_TITLE = 30;
    static final int TRANSACTION_SET_URL = 28;
    static final int TRANSACTION_STOP_PLAYBACK = 1;

    /**
     * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
     * find it when the caller holds this same Binder object in its own process; without it every
     * caller would be handed a proxy.
     */
    public ForeProcessStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder. Returns this object itself when the binder is local and
     * already a PlaybackRemote, and otherwise a new ForeProcessProxy around the binder, so callers
     * get the same PlaybackRemote type whether the implementation is local or remote.
     */
    public static PlaybackRemote asInterface(IBinder obj) {
        PlaybackRemote in = null;
        if (obj != null) {
            // queryLocalInterface gives a non-null result only for an object registered under this
            // exact descriptor. A binder from another process, or one registered under a different
            // descriptor, therefore falls through to the proxy branch.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards the cast: an object registered under this descriptor that
            // does not implement PlaybackRemote is wrapped in a proxy instead of being cast.
            if (iface != null && (iface instanceof PlaybackRemote)) {
                in = (PlaybackRemote) iface;
            } else {
                in = new ForeProcessProxy(obj);
            }
        }
        return in;
    }

    /**
     * Returns this object, so asInterface's local result and the raw binder refer to the same
     * instance.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * For remote calls this runs on a Binder thread, so the methods it calls may be entered by
     * several callers at once. Returning true marks a code as handled, and every numbered case
     * returns true after writing its reply, even when the method has no result.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers with DESCRIPTOR alone. Unlike the numbered cases, it neither checks an
            // interface token in data nor writes an exception header, so the reply holds only the
            // string.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_STOP_PLAYBACK /* 1 */:
                // enforceInterface reads the interface token at the start of data and rejects the
                // call if it differs from DESCRIPTOR. It has to come before any argument read,
                // because the token sits ahead of the arguments in the parcel.
                data.enforceInterface(DESCRIPTOR);
                releaseLyric();
                // writeNoException writes the header the sending side reads first to learn that
                // the call succeeded. In every case with a result it comes before the value, so
                // swapping the two would make the result be read as the header.
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_LYRICDATA /* 2 */:
                data.enforceInterface(DESCRIPTOR);
                // LyricData travels behind a leading int flag. A parcel holding 0 means the sender
                // passed null, so nothing else is read and setLyricData(null) runs. A parcel
                // holding 1 followed by the LyricData fields makes CREATOR build a new object from
                // the following bytes, and that object is passed in.
                setLyricData(data.readInt() != 0 ? (LyricData) LyricData.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case TRANSACTION_SEEKTO /* 3 */:
                data.enforceInterface(DESCRIPTOR);
                // The single argument is read as a long, so the sender must write a long in this
                // position.
                updateLyricTime(data.readLong());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_PLAYSTATE /* 4 */:
                data.enforceInterface(DESCRIPTOR);
                // The int result goes after the exception header; the String and boolean getters
                // below follow the same order.
                int _result = getPlayState();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            case TRANSACTION_SET_PLAYMODE /* 5 */:
                data.enforceInterface(DESCRIPTOR);
                setPlayMode(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_ARTISTNAME /* 6 */:
                data.enforceInterface(DESCRIPTOR);
                String _result2 = getArtistName();
                reply.writeNoException();
                reply.writeString(_result2);
                return true;
            case TRANSACTION_SET_SONGNAME /* 7 */:
                data.enforceInterface(DESCRIPTOR);
                // Code 7 delivers its string to setSongPath, while code 9 below delivers its
                // string to setPath; each code reaches exactly one method.
                setSongPath(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_SONGNAME /* 8 */:
                data.enforceInterface(DESCRIPTOR);
                String _result3 = getSongName();
                reply.writeNoException();
                reply.writeString(_result3);
                return true;
            case TRANSACTION_SETUP_PATH /* 9 */:
                data.enforceInterface(DESCRIPTOR);
                setPath(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_ALBUMNAME /* 10 */:
                data.enforceInterface(DESCRIPTOR);
                // Code 10 is answered by getNickname, and code 11 below is handled by setNickname.
                String _result4 = getNickname();
                reply.writeNoException();
                reply.writeString(_result4);
                return true;
            case TRANSACTION_SET_ALBUM_NAME /* 11 */:
                data.enforceInterface(DESCRIPTOR);
                setNickname(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_HASH /* 12 */:
                data.enforceInterface(DESCRIPTOR);
                // Code 12 returns getAvatarUrl and code 13 feeds setAvatarUrl, while code 15 is
                // the one that reaches setHash.
                String _result5 = getAvatarUrl();
                reply.writeNoException();
                reply.writeString(_result5);
                return true;
            case TRANSACTION_SET_ARTISTNAME /* 13 */:
                data.enforceInterface(DESCRIPTOR);
                setAvatarUrl(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_FILENAME /* 14 */:
                data.enforceInterface(DESCRIPTOR);
                String _result6 = getFileName();
                reply.writeNoException();
                reply.writeString(_result6);
                return true;
            case TRANSACTION_SETUP_HASH /* 15 */:
                data.enforceInterface(DESCRIPTOR);
                setHash(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_COVERURL /* 16 */:
                data.enforceInterface(DESCRIPTOR);
                String _result7 = getCoverUrl();
                reply.writeNoException();
                reply.writeString(_result7);
                return true;
            case TRANSACTION_SETUP_FILENAME /* 17 */:
                data.enforceInterface(DESCRIPTOR);
                setFileName(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_LYRICFILE /* 18 */:
                data.enforceInterface(DESCRIPTOR);
                String _result8 = getLyricFile();
                reply.writeNoException();
                reply.writeString(_result8);
                return true;
            case TRANSACTION_SETUP_COVERURL /* 19 */:
                data.enforceInterface(DESCRIPTOR);
                setCoverUrl(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_SONGID /* 20 */:
                data.enforceInterface(DESCRIPTOR);
                String _result9 = getSongId();
                reply.writeNoException();
                reply.writeString(_result9);
                return true;
            case TRANSACTION_SETUP_LYRICFILE /* 21 */:
                data.enforceInterface(DESCRIPTOR);
                setLyricFile(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_QUALITY /* 22 */:
                data.enforceInterface(DESCRIPTOR);
                String _result26 = getQuality();
                reply.writeNoException();
                reply.writeString(_result26);
                return true;
            case TRANSACTION_SET_SONGID /* 23 */:
                data.enforceInterface(DESCRIPTOR);
                setSongId(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_QUALITY /* 24 */:
                data.enforceInterface(DESCRIPTOR);
                setQuality(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_BITRATE /* 25 */:
                data.enforceInterface(DESCRIPTOR);
                setBitrate(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_FORMAT /* 26 */:
                data.enforceInterface(DESCRIPTOR);
                setFormat(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_SOURCE /* 27 */:
                data.enforceInterface(DESCRIPTOR);
                setSource(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_URL /* 28 */:
                data.enforceInterface(DESCRIPTOR);
                setUrl(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_EXTRA /* 29 */:
                data.enforceInterface(DESCRIPTOR);
                setExtra(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_TITLE /* 30 */:
                data.enforceInterface(DESCRIPTOR);
                setTitle(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_SINGER /* 31 */:
                data.enforceInterface(DESCRIPTOR);
                setSinger(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_GENRE /* 32 */:
                data.enforceInterface(DESCRIPTOR);
                setGenre(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_TAG /* 33 */:
                data.enforceInterface(DESCRIPTOR);
                setTag(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_SET_NOTE /* 34 */:
                data.enforceInterface(DESCRIPTOR);
                setNote(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_BITRATE /* 35 */:
                data.enforceInterface(DESCRIPTOR);
                String _result10 = getBitrate();
                reply.writeNoException();
                reply.writeString(_result10);
                return true;
            case TRANSACTION_GET_FORMAT /* 36 */:
                data.enforceInterface(DESCRIPTOR);
                String _result11 = getFormat();
                reply.writeNoException();
                reply.writeString(_result11);
                return true;
            case TRANSACTION_GET_SOURCE /* 37 */:
                data.enforceInterface(DESCRIPTOR);
                String _result12 = getSource();
                reply.writeNoException();
                reply.writeString(_result12);
                return true;
            case TRANSACTION_GET_URL /* 38 */:
                data.enforceInterface(DESCRIPTOR);
                String _result13 = getUrl();
                reply.writeNoException();
                reply.writeString(_result13);
                return true;
            case TRANSACTION_GET_EXTRA /* 39 */:
                data.enforceInterface(DESCRIPTOR);
                String _result14 = getExtra();
                reply.writeNoException();
                reply.writeString(_result14);
                return true;
            case TRANSACTION_GET_TITLE /* 40 */:
                data.enforceInterface(DESCRIPTOR);
                String _result15 = getTitle();
                reply.writeNoException();
                reply.writeString(_result15);
                return true;
            case TRANSACTION_GET_SINGER /* 41 */:
                data.enforceInterface(DESCRIPTOR);
                String _result16 = getSinger();
                reply.writeNoException();
                reply.writeString(_result16);
                return true;
            case TRANSACTION_GET_GENRE /* 42 */:
                data.enforceInterface(DESCRIPTOR);
                String _result17 = getGenre();
                reply.writeNoException();
                reply.writeString(_result17);
                return true;
            case TRANSACTION_GET_TAG /* 43 */:
                data.enforceInterface(DESCRIPTOR);
                String _result18 = getTag();
                reply.writeNoException();
                reply.writeString(_result18);
                return true;
            case TRANSACTION_GET_NOTE /* 44 */:
                data.enforceInterface(DESCRIPTOR);
                String _result19 = getNote();
                reply.writeNoException();
                reply.writeString(_result19);
                return true;
            case TRANSACTION_GET_STATUS /* 45 */:
                data.enforceInterface(DESCRIPTOR);
                String _result20 = getStatus();
                reply.writeNoException();
                reply.writeString(_result20);
                return true;
            case TRANSACTION_SET_SHUFFLE_ENABLED /* 46 */:
                data.enforceInterface(DESCRIPTOR);
                // Booleans arrive as ints: 0 means false, and any other value, not only 1, means
                // true. Boolean replies are written as 1 for true and 0 for false.
                setShuffleEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_IS_READY /* 47 */:
                data.enforceInterface(DESCRIPTOR);
                boolean _result21 = isReady();
                reply.writeNoException();
                reply.writeInt(_result21 ? 1 : 0);
                return true;
            case TRANSACTION_SET_REPEAT_ENABLED /* 48 */:
                data.enforceInterface(DESCRIPTOR);
                setRepeatEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_IS_BUFFERING /* 49 */:
                data.enforceInterface(DESCRIPTOR);
                boolean _result22 = isBuffering();
                reply.writeNoException();
                reply.writeInt(_result22 ? 1 : 0);
                return true;
            case TRANSACTION_SET_MUTED /* 50 */:
                data.enforceInterface(DESCRIPTOR);
                setMuted(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_IS_ONLINE /* 51 */:
                data.enforceInterface(DESCRIPTOR);
                boolean _result23 = isOnline();
                reply.writeNoException();
                reply.writeInt(_result23 ? 1 : 0);
                return true;
            case TRANSACTION_SET_STATUS /* 52 */:
                data.enforceInterface(DESCRIPTOR);
                setStatus(data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_GET_CURRENTLRYIC /* 53 */:
                data.enforceInterface(DESCRIPTOR);
                String _result24 = getCurrentLyric();
                reply.writeNoException();
                reply.writeString(_result24);
                return true;
            case TRANSACTION_SET_PAUSED /* 54 */:
                data.enforceInterface(DESCRIPTOR);
                setPaused(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_IS_SEEKABLE /* 55 */:
                data.enforceInterface(DESCRIPTOR);
                boolean _result25 = isSeekable();
                reply.writeNoException();
                reply.writeInt(_result25 ? 1 : 0);
                return true;
            case TRANSACTION_SETTRACKINFO /* 56 */:
                data.enforceInterface(DESCRIPTOR);
                // Both readString calls sit in one argument list, and Java evaluates arguments
                // left to right. That is what ties the first string in the parcel to the first
                // parameter.
                recordSetting(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_CHECK_VALUE /* 57 */:
                data.enforceInterface(DESCRIPTOR);
                // A null string written by the sender reaches checkPath as null, and the boolean
                // result goes back as 1 or 0 after the header.
                boolean _result27 = checkPath(data.readString());
                reply.writeNoException();
                reply.writeInt(_result27 ? 1 : 0);
                return true;
            case TRANSACTION_SET_LYRICPATH /* 58 */:
                data.enforceInterface(DESCRIPTOR);
                // As with recordSetting, the two strings are bound to the parameters in the order
                // they were written.
                setLyricPath(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            // Codes outside 1 to 58 and the descriptor query are passed to Binder's own handling.
            // It deals with its built-in codes and reports any other code as not handled.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

}
