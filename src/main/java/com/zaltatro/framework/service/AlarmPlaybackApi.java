/*
 * Declares the remote interface of a playback service: loading and clearing the playlist,
 * transport controls, seeking, mode and level setters, and queries for the current song, position
 * and state. Every method throws RemoteException because the caller may hold a proxy to another
 * process. AlarmPlaybackStub turns incoming transactions into calls on these methods, and
 * AlarmPlaybackStub.asInterface gives callers an implementation.
 */
package com.zaltatro.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGSong;

public abstract interface AlarmPlaybackApi extends IInterface
{
  /**
   * The no-argument form arrives on transaction 32 and clearPlaylist(boolean) arrives on 15, so
   * the two overloads must keep distinct codes.
   */
  public abstract void clearPlaylist()
    throws RemoteException;

  /**
   * Dispatched on transaction 21, while setRepeatMode uses 2; the stub reads the int straight from
   * the parcel with no range check.
   */
  public abstract void applyRepeatMode(int paramInt)
    throws RemoteException;

  /**
   * The boolean travels as an int, and any non-zero value arrives as true.
   */
  public abstract void enqueueSongs(KGSong[] paramArrayOfKGSong, boolean paramBoolean)
    throws RemoteException;

  public abstract int getCurrentIndex()
    throws RemoteException;

  public abstract long getCurrentSongId()
    throws RemoteException;

  public abstract KGSong[] getPlaylist()
    throws RemoteException;

  public abstract int getPlaylistSize()
    throws RemoteException;

  public abstract long getPosition()
    throws RemoteException;

  public abstract int getSessionLevel()
    throws RemoteException;

  public abstract long getDuration()
    throws RemoteException;

  public abstract int getPlayMode()
    throws RemoteException;

  public abstract String getTrackName()
    throws RemoteException;

  public abstract String getSongName()
    throws RemoteException;

  public abstract String getArtistName()
    throws RemoteException;

  /**
   * Both ints are read in parameter order, so a caller must write the first argument before the
   * second.
   */
  public abstract KGSong[] getSongs(int paramInt1, int paramInt2)
    throws RemoteException;

  public abstract boolean seekTo(int paramInt)
    throws RemoteException;

  public abstract boolean isPlayerReady()
    throws RemoteException;

  public abstract boolean isPlaying()
    throws RemoteException;

  public abstract boolean isNetPlay()
    throws RemoteException;

  public abstract void next()
    throws RemoteException;

  public abstract void pause()
    throws RemoteException;

  /**
   * Index and flag arrive in that order on transaction 19, and any non-zero flag is decoded as
   * true.
   */
  public abstract void playPosition(int paramInt, boolean paramBoolean)
    throws RemoteException;

  public abstract void playSongs(KGSong[] paramArrayOfKGSong, int paramInt)
    throws RemoteException;

  public abstract void previous()
    throws RemoteException;

  public abstract void setSessionLevel(int paramInt)
    throws RemoteException;

  public abstract void setPan(int paramInt)
    throws RemoteException;

  public abstract void setRepeatMode(int paramInt)
    throws RemoteException;

  public abstract void clearPlaylist(boolean paramBoolean)
    throws RemoteException;

  public abstract void setPlayMode(int paramInt)
    throws RemoteException;

  public abstract void setAuxMode(int paramInt)
    throws RemoteException;

  public abstract void setAuxLevel(int paramInt)
    throws RemoteException;

  public abstract void play()
    throws RemoteException;
}
