/*
 * Client-side Binder proxy that turns each playback call into one synchronous transaction on a
 * remote IBinder. Every method follows the same steps in order. It obtains a request Parcel and a
 * reply Parcel and writes the interface descriptor token. It writes any arguments in a fixed order
 * and calls transact with a method-specific code and flags 0. It then lets readException rethrow
 * an exception the remote side recorded, and reads the typed result. Both parcels are recycled in
 * a finally block, and the remote binder set in the constructor is the only shared state.
 */
package com.zaltatro.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGSong;

/**
 * Package-private, so only code in this package can create one. Each method blocks the calling
 * thread until the remote side has replied.
 */
class AlarmPlaybackServiceProxy implements AlarmPlaybackApi
{
    /**
     * Set once by the constructor and used by every method. asBinder returns this same object.
     */
    private IBinder remote;
    
    /**
     * Stores the binder as given, without a null check. With null, construction still succeeds and
     * the first method call fails instead, with a NullPointerException from transact.
     */
    AlarmPlaybackServiceProxy( IBinder binder )
    {
        this.remote = binder;
    }

    /**
     * Returns the wrapped remote binder rather than this proxy, so unwrapping the interface yields
     * the transport itself.
     */
    public IBinder asBinder()
    {
        return this.remote;
    }

    /**
     * Code 32, carrying the token alone. The clearPlaylist(boolean) overload is a separate
     * transaction, code 15, which also carries a flag.
     */
    public void clearPlaylist() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // The token goes first so the receiving side can check that the caller targets the
            // same interface descriptor before it reads arguments. Every method writes the same
            // string here.
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            // Flags 0 makes this a two-way call: transact does not return until the reply has been
            // filled.
            this.remote.transact(32, data, reply, 0);
            // Rethrows an exception that the service wrote at the front of the reply. On success,
            // nothing else follows for this void call.
            reply.readException();
            return;
        }
        finally
        {
            // Runs whether transact and readException succeeded or threw, returning both pooled
            // parcels. Neither parcel may be used after recycle, which is why every result is read
            // inside the try.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3 sends the song array, then the flag as an int, and the receiver must read them in
     * that order.
     */
    public void enqueueSongs( KGSong[] songs, boolean flag ) throws RemoteException
    {
        // Starts at 1 and drops to 0 only when flag is false, so true is sent as 1 and false as 0.
        byte flagValue = 1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            // writeTypedArray writes the length, then for each slot either 0 for a null element or
            // 1 followed by that KGSong's own output. A null array is written as length -1, so the
            // receiver can recreate null rather than an empty array.
            data.writeTypedArray(songs, 0);
            if(!flag)
            {
                flagValue = 0;
            }
            data.writeInt(flagValue);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public long getCurrentSongId() throws RemoteException
    {
        // The initial 0 is never returned: either readLong assigns the result or an exception ends
        // the method first.
        long result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            // Code 10 takes no arguments. The reply holds the exception header, then one long.
            this.remote.transact(10, data, reply, 0);
            reply.readException();
            // The song id travels as a 64-bit long. Reading an int here would misalign the reply
            // and return a wrong value.
            result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9, with no arguments. The position comes back as a long, the same width as getDuration,
     * which uses code 20.
     */
    public long getPosition() throws RemoteException
    {
        long result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(9, data, reply, 0);
            reply.readException();
            result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 17, with no arguments. createTypedArray reads the length, then one KGSong per slot
     * through KGSong.CREATOR. A length of -1 yields null, and a slot marked 0 yields a null entry.
     */
    public KGSong[] getPlaylist() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            KGSong[] result = (KGSong[])reply.createTypedArray(KGSong.CREATOR);
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2 sends one int. There is no range check here, so any int reaches the service as given.
     */
    public void setRepeatMode(int repeat) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(repeat);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 22. The matching setter, setSessionLevel, writes its level under code 28.
     */
    public int getSessionLevel() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(22, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 1 sends the song array, then startPos as a plain int rather than a 1/0 flag. Nothing
     * checks bounds here, so a startPos of 7 for a 5-song array is sent unchanged.
     */
    public void playSongs(KGSong[] songs, int startPos) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeTypedArray(songs, 0);
            data.writeInt(startPos);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 5, with no arguments. play, next and previous use codes 6, 7 and 8 and differ from this
     * method only in the code.
     */
    public void pause() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void next() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void previous() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 24 returns only an int count. getPlaylist, under code 17, returns the songs themselves.
     */
    public int getPlaylistSize() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(24, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 27. setPlayMode writes the mode under code 23.
     */
    public int getPlayMode() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(27, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 15 sends one int, 1 for true and 0 for false, built the same way as the flag in
     * enqueueSongs.
     */
    public void clearPlaylist( boolean broadcast ) throws RemoteException
    {
        int broadcastValue = 1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            if(!broadcast)
            {
                broadcastValue = 0;
            }
            data.writeInt(broadcastValue);
            this.remote.transact(15, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 19 sends the position first, then the play flag as 1 or 0. For position 4 and play
     * false, the data after the token is the int 4, then the int 0.
     */
    public void playPosition( int position, boolean play ) throws RemoteException
    {
        int playValue = 1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(position);
            if(!play)
            {
                playValue = 0;
            }
            data.writeInt(playValue);
            this.remote.transact(19, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 25. setAuxLevel sends its value under code 30.
     */
    public void setAuxMode( int mode ) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(mode);
            this.remote.transact(25, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 26. Any nonzero int in the reply counts as true, so 1 and -1 both give true and only 0
     * gives false.
     */
    public boolean isPlayerReady() throws RemoteException
    {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(26, data, reply, 0);
            reply.readException();
            if(reply.readInt() != 0)
            {
                result = true;
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void setSessionLevel( int level ) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(level);
            this.remote.transact(28, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 23. The value is read back through getPlayMode, which uses code 27.
     */
    public void setPlayMode( int mode ) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(mode);
            this.remote.transact(23, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 12. readString returns null when the service wrote a null string, so callers must allow
     * for null. getTrackName and getArtistName work the same way with codes 13 and 14.
     */
    public String getSongName() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(12, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4, decoded by the same nonzero rule as isPlayerReady.
     */
    public boolean isPlaying() throws RemoteException
    {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            if(reply.readInt() != 0)
            {
                result = true;
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 31, decoded by the same nonzero rule.
     */
    public boolean isNetPlay() throws RemoteException
    {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(31, data, reply, 0);
            reply.readException();
            if(reply.readInt() != 0)
            {
                result = true;
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 29 sends one int without a range check.
     */
    public void setPan( int pan ) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(pan);
            this.remote.transact(29, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void setAuxLevel( int level ) throws RemoteException 
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(level);
            this.remote.transact(30, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11 sends the position and returns the service's answer by the nonzero rule. The
     * argument is an int, narrower than the long that getPosition returns. Passing such a value
     * needs a cast, which keeps only the low 32 bits.
     */
    public boolean seekTo( int position ) throws RemoteException
    {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(position);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            if(reply.readInt() != 0)
            {
                result = true;
            }
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14. The result may be null, as with getSongName.
     */
    public String getArtistName() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public String getTrackName() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            String result = reply.readString();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 18 sends the position, then the count. The returned array's length is read from the
     * reply and is not taken from count, so callers should use the array's own length. A length of
     * -1 yields null.
     */
    public KGSong[] getSongs( int position, int count ) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(position);
            data.writeInt(count);
            this.remote.transact(18, data, reply, 0);
            reply.readException();
            KGSong[] result = (KGSong[])reply.createTypedArray(KGSong.CREATOR);
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 20. It reads a long, as getPosition does.
     */
    public long getDuration() throws RemoteException
    {
        long result = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(20, data, reply, 0);
            reply.readException();
            result = reply.readLong();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6, with no arguments.
     */
    public void play() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16 returns an int index, while getCurrentSongId returns a long id under code 10.
     */
    public int getCurrentIndex() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            this.remote.transact(16, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    /**
     * The mode is sent unchecked, and the service stores it as its repeat mode, as setRepeatMode
     * does.
     */
    public void applyRepeatMode( int mode ) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.zaltatro.framework.service.IAlarmPlaybackService");
            data.writeInt(mode);
            // Code 21 is not the code 2 that setRepeatMode uses, so the service receives this as a
            // separate transaction even though both send one int.
            this.remote.transact(21, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
