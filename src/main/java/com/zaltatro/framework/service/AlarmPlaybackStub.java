/*
 * Turns incoming Binder transactions into calls on AlarmPlaybackApi: a subclass supplies the
 * playback methods, and onTransact reads each call's arguments from the request parcel, invokes
 * the matching method and writes the result into the reply. Every handled case first checks the
 * interface token, then reads arguments in a fixed order, then writes the no-exception marker
 * before any return value, so the sending side must write and read in exactly that order.
 * asInterface lets callers use the same API whether the service lives in their process or in
 * another one.
 */
package com.zaltatro.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGSong;

public abstract class AlarmPlaybackStub extends Binder
  implements AlarmPlaybackApi
{
  public AlarmPlaybackStub()
  {
    // Registering the descriptor makes queryLocalInterface on this binder return the object
    // itself, which asInterface relies on to skip the proxy within one process.
    attachInterface(this, "com.zaltatro.framework.service.IAlarmPlaybackService");
  }

  /**
   * Returns null for a null binder and the local object when the binder belongs to this process
   * and implements AlarmPlaybackApi. Otherwise it returns a new AlarmPlaybackServiceProxy wrapping
   * the binder, and it builds a new one on every call.
   */
  public static AlarmPlaybackApi asInterface(IBinder paramIBinder)
  {
    AlarmPlaybackApi localAlarmPlaybackApi;
    if (paramIBinder == null)
    {
      localAlarmPlaybackApi = null;
    }
    else
    {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      // A local object of another type falls through to the proxy instead of failing the cast.
      localAlarmPlaybackApi = ((localIInterface != null) && ((localIInterface instanceof AlarmPlaybackApi))) ? (AlarmPlaybackApi)localIInterface : new AlarmPlaybackServiceProxy(paramIBinder);
    }
    return localAlarmPlaybackApi;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }

  /**
   * Returns true for every code handled here, and for unknown codes it returns whatever
   * Binder.onTransact returns. Remote calls arrive on Binder pool threads, so the implementation
   * methods can run concurrently.
   */
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    // Starts true so each matched case reports the transaction as handled; only the default branch
    // replaces it.
    boolean bool = true;
    switch (paramInt1)
    {
    case 1:
      // enforceInterface throws SecurityException when the caller's token does not match this
      // descriptor, so a mismatched client fails before any argument is read.
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      // The song array is read before the int, matching the parameter order; createTypedArray
      // rebuilds each element with KGSong.CREATOR.
      playSongs((KGSong[])paramParcel1.createTypedArray(KGSong.CREATOR), paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 2:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      setRepeatMode(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 3:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      KGSong[] arrayOfKGSong2 = (KGSong[])paramParcel1.createTypedArray(KGSong.CREATOR);
      // Booleans travel as ints: zero is false and any other value is true.
      enqueueSongs(arrayOfKGSong2, paramParcel1.readInt() != 0);
      paramParcel2.writeNoException();
      break;
    }
    case 4:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      boolean bool3 = isPlaying();
      paramParcel2.writeNoException();
      // Boolean results are written back as 1 or 0.
      paramParcel2.writeInt(bool3 ? 1 : 0);
      break;
    }
    case 5:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      pause();
      paramParcel2.writeNoException();
      break;
    case 6:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      play();
      paramParcel2.writeNoException();
      break;
    case 7:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      next();
      paramParcel2.writeNoException();
      break;
    case 8:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      previous();
      paramParcel2.writeNoException();
      break;
    case 9:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      // Getter cases call the method before writeNoException, so a value is written only after the
      // call has returned normally.
      long l2 = getPosition();
      paramParcel2.writeNoException();
      paramParcel2.writeLong(l2);
      break;
    }
    case 10:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      long l1 = getCurrentSongId();
      paramParcel2.writeNoException();
      paramParcel2.writeLong(l1);
      break;
    }
    case 11:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      boolean bool2 = seekTo(paramParcel1.readInt());
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool2 ? 1 : 0);
      break;
    }
    case 12:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      String str3 = getSongName();
      paramParcel2.writeNoException();
      paramParcel2.writeString(str3);
      break;
    }
    case 13:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      String str2 = getTrackName();
      paramParcel2.writeNoException();
      paramParcel2.writeString(str2);
      break;
    }
    case 14:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      String str1 = getArtistName();
      paramParcel2.writeNoException();
      paramParcel2.writeString(str1);
      break;
    }
    case 15:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      // Transaction 15 is the clearPlaylist overload that takes a flag; transaction 32 is the one
      // without.
      clearPlaylist(paramParcel1.readInt() != 0);
      paramParcel2.writeNoException();
      break;
    case 16:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      int m = getCurrentIndex();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(m);
      break;
    }
    case 17:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      KGSong[] arrayOfKGSong1 = getPlaylist();
      paramParcel2.writeNoException();
      // writeTypedArray writes -1 for a null array, and createTypedArray on the other side turns
      // that back into null.
      paramParcel2.writeTypedArray(arrayOfKGSong1, 1);
      break;
    }
    case 18:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      // Java evaluates arguments left to right, so the first readInt becomes the first parameter:
      // a request holding 5 then 10 calls getSongs(5, 10).
      KGSong[] arrayOfKGSong = getSongs(paramParcel1.readInt(), paramParcel1.readInt());
      paramParcel2.writeNoException();
      paramParcel2.writeTypedArray(arrayOfKGSong, 1);
      break;
    }
    case 19:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      // The index is read into a local first so that it is taken before the flag.
      int k = paramParcel1.readInt();
      playPosition(k, paramParcel1.readInt() != 0);
      paramParcel2.writeNoException();
      break;
    }
    case 20:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      long l3 = getDuration();
      paramParcel2.writeNoException();
      paramParcel2.writeLong(l3);
      break;
    }
    case 21:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      applyRepeatMode(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 22:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      int j = getSessionLevel();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(j);
      break;
    }
    case 23:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      setPlayMode(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 24:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      int i = getPlaylistSize();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(i);
      break;
    }
    case 25:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      setAuxMode(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 26:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      boolean bool1 = isPlayerReady();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool1 ? 1 : 0);
      break;
    }
    case 27:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      int n = getPlayMode();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(n);
      break;
    }
    case 28:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      setSessionLevel(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 29:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      setPan(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 30:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      setAuxLevel(paramParcel1.readInt());
      paramParcel2.writeNoException();
      break;
    case 31:
    {
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      boolean bool4 = isNetPlay();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool4 ? 1 : 0);
      break;
    }
    case 32:
      paramParcel1.enforceInterface("com.zaltatro.framework.service.IAlarmPlaybackService");
      clearPlaylist();
      paramParcel2.writeNoException();
      break;
    case 1598968902:
      // This code is answered without enforceInterface and without a no-exception marker; the
      // reply carries only the descriptor string.
      paramParcel2.writeString("com.zaltatro.framework.service.IAlarmPlaybackService");
      break;
    default:
      // Codes not listed here fall through to Binder, which handles its own built-in transactions
      // and returns false for codes it does not know.
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
