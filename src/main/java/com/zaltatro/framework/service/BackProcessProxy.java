/*
 * Turns each MusicPlaybackService call into a blocking transaction on one wrapped IBinder, so the
 * playback, counter, flag and metadata operations run in whatever process owns that binder. Every
 * method follows the same order: obtain a request and a reply Parcel, write the interface
 * descriptor, write any arguments, call transact with a method-specific code, let readException
 * rethrow a remote failure, then read the result if there is one. Booleans travel as ints, 1 for
 * true and 0 for false, and come back the same way, with any nonzero reply read as true. Both
 * parcels are recycled in a finally block, and the binder field is the only state the methods
 * share.
 */
package com.zaltatro.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Package-private, so only classes in this package can construct it; everything else reaches it
 * through the MusicPlaybackService interface. It holds no per-call state, so concurrent callers
 * share nothing here except the binder reference.
 */
class BackProcessProxy
  implements MusicPlaybackService
{
  /**
   * Binder of the remote side, used by every method for its transaction. Only the constructor
   * assigns it.
   */
  private IBinder remote;

  /**
   * Stores the binder as given. It must be non-null, because every method calls transact on it
   * without a check.
   */
  BackProcessProxy(IBinder remote)
  {
    this.remote = remote;
  }

  /**
   * Returns the wrapped binder itself, not a new object, so two proxies built over the same binder
   * report the same asBinder value.
   */
  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  /**
   * No arguments and no result. The request carries only the descriptor and code 64, and the reply
   * is read only to detect a remote exception.
   */
  @Override
  public void abandonFocus()
    throws RemoteException
  {
    // Parcels come from a platform pool and must be handed back with recycle, which the finally
    // block below does.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      // The descriptor goes first because AIDL-style receivers check it with enforceInterface
      // before reading any argument. A mismatch then fails the call instead of misreading the
      // payload.
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Flag 0 makes this a two-way call: the calling thread waits until the remote side has
      // written the reply. If the remote process has died, transact throws DeadObjectException,
      // which is a RemoteException.
      this.remote.transact(64, data, reply, 0);
      // The reply starts with an exception header, so this must be read before any result value.
      // If the remote handler recorded a failure, readException rethrows it here.
      reply.readException();
      return;
    }
    finally
    {
      // Runs on every exit from the try, including a thrown RemoteException, so both parcels go
      // back to the pool. The reply is released before the request.
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Writes three values in a fixed order: the string, the int, then the boolean as an int. The
   * receiver must read them in that same order. For example, ("a", 3, true) goes out as "a", 3, 1
   * under code 109.
   */
  @Override
  public void reportNetStatus(String value, int intValue, boolean flag)
    throws RemoteException
  {
    // Wire form of flag: 0 by default, set to 1 below only when flag is true.
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // A null value is allowed. Parcel encodes it with a length of -1, and the reader gets null
      // back.
      data.writeString(value);
      data.writeInt(intValue);
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(109, data, reply, 0);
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
   * Code 71 with no payload. Nothing comes back, so the only sign of failure the caller gets is
   * the exception from readException.
   */
  @Override
  public void addExposure()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(71, data, reply, 0);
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
   * Sends only the descriptor under code 73. Any clearing happens on the remote side, and this
   * proxy keeps no local copy to update.
   */
  @Override
  public void clearPlaylist()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(73, data, reply, 0);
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
   * The call blocks until the reply arrives. A getCompletedPlayCount issued afterward on the same
   * thread is therefore sent only after the remote handler for code 56 has returned.
   */
  @Override
  public void resetCompletedPlayCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 56. Resetting uses a different handler from addCompletedPlayCount (70) and from
      // setEqualizerEnabled (5); these are three separate remote entry points.
      this.remote.transact(56, data, reply, 0);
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
   * Carries no amount, so each call is one step; n increments cost n separate blocking round
   * trips.
   */
  @Override
  public void addCompletedPlayCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 70, separate from resetCompletedPlayCount (56) and setEqualizerEnabled (5).
      this.remote.transact(70, data, reply, 0);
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
   * Code 54. getExposureCount reads under code 53 and addExposure uses 71, each as its own
   * transaction.
   */
  @Override
  public void resetExposureCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(54, data, reply, 0);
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
   * Returns the int that follows the exception header in the reply under code 21. The value is not
   * interpreted or checked here.
   */
  @Override
  public int getAudioFormat()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(21, data, reply, 0);
      reply.readException();
      // The return expression is evaluated before the finally block recycles the reply, so the int
      // is read while the parcel is still valid. The same holds for every getter in this class.
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 57. The int is returned as received, with no sentinel or range check on this side.
   */
  @Override
  public int getAudioSessionId()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(57, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 107 returns a string that may be null, because readString yields null when the remote
   * side wrote a null string.
   */
  @Override
  public String getAlbumId()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(107, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 58. addSearchCount (68) and resetSearchCount (61) use their own codes, so this read shows
   * whatever the remote side holds when the call arrives.
   */
  @Override
  public int getSearchCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(58, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Reads an int under code 39. setBackProcessPid sends its value under code 38.
   */
  @Override
  public int getBackProcessPid()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(39, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 83. The string is returned exactly as read, null included.
   */
  @Override
  public String getBackupUrl()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(83, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 53 returns an int. Nothing is cached here, so every call costs a round trip.
   */
  @Override
  public int getExposureCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(53, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 13. The int is handed back without mapping, so callers must interpret its values
   * themselves.
   */
  @Override
  public int getBufferingState()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(13, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 100. Album, artist and title are separate calls (100, 99, 98), so reading all three takes
   * three round trips, and the remote values may change between them.
   */
  @Override
  public String getCurrentAlbum()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(100, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 99. A null string from the remote side is passed through unchanged.
   */
  @Override
  public String getCurrentArtist()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(99, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 43. The index is passed through unchanged, including any negative value the remote side
   * writes.
   */
  @Override
  public int getCurrentIndex()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(43, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 98. The title comes back as read, with no trimming or null substitution.
   */
  @Override
  public String getCurrentTitle()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(98, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 41. advanceStatReportCounter uses code 42 and returns nothing, so reading the counter
   * takes this separate call.
   */
  @Override
  public int getStatReportCounter()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(41, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 101. setCoverUrl sends under the different code 84.
   */
  @Override
  public String getCoverUrl()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(101, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 23 returns a string, which may be null.
   */
  @Override
  public String getDisplayName()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(23, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 45. addPageViewCount (74) and resetPageViewCount (46) return nothing, so this is the only
   * call here that reads the count back.
   */
  @Override
  public int getPageViewCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(45, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 17 returns an int. The matching setter uses code 18.
   */
  @Override
  public int getPreviousVersionCode()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(17, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 103. setFilePath sends its string under code 82.
   */
  @Override
  public String getFilePath()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(103, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 106. setHash writes under code 87, a separate transaction.
   */
  @Override
  public String getHash()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(106, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 102. There is no setter for this value in this class.
   */
  @Override
  public String getLyricsPath()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(102, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 81. setMime sends under code 94.
   */
  @Override
  public String getMime()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(81, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 77. setOwner sends under 91, so names and codes do not line up one for one.
   */
  @Override
  public String getOwnerName()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(77, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * addDailyEventCount (76) and resetDailyEventCount (48) return nothing; this call is how the
   * count is read back.
   */
  @Override
  public int getDailyEventCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 47 reads the count as an int. setPlayModeValue (14) is a separate handler.
      this.remote.transact(47, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 124. setPlaylistToken sends under code 90.
   */
  @Override
  public String getPlaylistToken()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(124, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 115. The long-keyed calls addNewDownload, isNewDownload and removeNewDownload use 112,
   * 114 and 116.
   */
  @Override
  public int getNewDownloadCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(115, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 104. setQuality sends under 80.
   */
  @Override
  public String getQuality()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(104, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 51 returns an int with no bounds applied here.
   */
  @Override
  public int getQueueSize()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(51, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 85. setReferer writes under code 92.
   */
  @Override
  public String getReferer()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(85, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 40 returns a string, which may be null.
   */
  @Override
  public String getStatSessionId()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(40, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 55. The counter is changed through codes 70 and 56, which return nothing.
   */
  @Override
  public int getCompletedPlayCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(55, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 79. setSignature sends under code 93.
   */
  @Override
  public String getSignature()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(79, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 108. setSongId writes under code 89.
   */
  @Override
  public String getSongId()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(108, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 105. setSourceNameValue sends under code 86.
   */
  @Override
  public String getSourceName()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(105, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 27. setNickname uses the adjacent code 28.
   */
  @Override
  public String getNickname()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(27, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 59 returns an int, which is not mapped here.
   */
  @Override
  public int getStreamType()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(59, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 25 returns a string; no setter for it appears in this class.
   */
  @Override
  public String getTempPath()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(25, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 29. setAvatarUrl uses code 30.
   */
  @Override
  public String getAvatarUrl()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(29, data, reply, 0);
      reply.readException();
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 49. The int is returned without scaling or clamping.
   */
  @Override
  public int getVolume()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(49, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Sends one string under code 128 and maps the int reply to a boolean: 0 gives false and any
   * other int gives true, so a reply of 2 also gives true.
   */
  @Override
  public boolean hasSong(String value)
    throws RemoteException
  {
    // Starts false so that the zero branch can return it unchanged.
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      // Code 128 is the highest code in this class; code 1, used by isChinaIpFlag, is the lowest.
      this.remote.transact(128, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      // This early return handles only the zero case; every other int falls through to true.
      if (i == 0)
        return result;
      result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 10. Any nonzero reply int, whether 1 or -1, gives true.
   */
  @Override
  public boolean isCached()
    throws RemoteException
  {
    // false is the result for a zero reply; only a nonzero int changes it.
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(10, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 118 with no argument. Unlike isNewDownload, it sends no long key.
   */
  @Override
  public boolean isDownloaded()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(118, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * The proxy stores nothing, so this always asks the remote side rather than returning a value
   * sent earlier.
   */
  @Override
  public boolean isEqualizerOn()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 126 reads the state. It can be changed through addCompletedPlayCount (70), resetCompletedPlayCount
      // (56) or setEqualizerEnabled (5).
      this.remote.transact(126, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 31. Any nonzero reply int gives true.
   */
  @Override
  public boolean isExpired()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(31, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 111, a plain query with no argument. The answer is fetched fresh on every call.
   */
  @Override
  public boolean hasNoNewDownloads()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(111, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 19. setFirstRunAfterUpgrade sends under code 20.
   */
  @Override
  public boolean isFirstRunAfterUpgrade()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(19, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 67. setAppInBackground writes under code 66.
   */
  @Override
  public boolean isAppInBackground()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(67, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 33. No value is cached, so repeated calls each make a round trip.
   */
  @Override
  public boolean isNetworkAllowed()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(33, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 65 with no argument. The answer is whatever int the remote handler writes, mapped with
   * zero as false.
   */
  @Override
  public boolean isMuted()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(65, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 12. refreshNetworkState (37) returns nothing, so a caller that wants a fresh answer must
   * follow it with this query.
   */
  @Override
  public boolean isNetworkAvailable()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(12, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 120. Any nonzero reply int gives true.
   */
  @Override
  public boolean isOffline()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(120, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Starts from true and clears it only for a zero reply. The result is the same mapping as the
   * other queries: 0 is false and any other int is true.
   */
  @Override
  public boolean isChinaIpFlag()
    throws RemoteException
  {
    // Unlike the other boolean reads, this one defaults to true; the zero check below is what
    // makes a reply of 0 false.
    boolean result = true;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(1, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i == 0)
        result = false;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 36. setChinaIpChecked writes under code 35.
   */
  @Override
  public boolean isChinaIpChecked()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(36, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * No argument is sent, and the reply int is mapped with nonzero as true.
   */
  @Override
  public boolean isPrepared()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 15; a separate handler from isReady (6) and isChinaIpChecked (36).
      this.remote.transact(15, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 6. Any nonzero reply gives true.
   */
  @Override
  public boolean isReady()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(6, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 8. The result reflects the remote state only at the moment the handler ran.
   */
  @Override
  public boolean isSeeking()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(8, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * setConfigArrived sends under code 3; this call reads under code 4.
   */
  @Override
  public boolean isConfigArrived()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 4; a separate handler from advanceStatReportCounter (42), which has no result.
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 122. Any nonzero reply int gives true.
   */
  @Override
  public boolean isVip()
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(122, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 76 with no amount, so each call is a single step.
   */
  @Override
  public void addDailyEventCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(76, data, reply, 0);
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
   * Code 75. setPaused uses 125 and resumePlayback uses 44, so these are three distinct requests.
   */
  @Override
  public void pausePlayback()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(75, data, reply, 0);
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
   * Code 48 takes no argument, so the count cannot be set to a chosen value through this call.
   */
  @Override
  public void resetDailyEventCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(48, data, reply, 0);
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
   * Code 37 returns nothing. Any refreshed state has to be read back through the query methods.
   */
  @Override
  public void refreshNetworkState()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(37, data, reply, 0);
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
   * Code 72 with no payload. It blocks until the remote handler returns.
   */
  @Override
  public void releaseAudio()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(72, data, reply, 0);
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
   * Code 62. abandonFocus uses the separate code 64.
   */
  @Override
  public void requestFocus()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(62, data, reply, 0);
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
   * Code 68. It has no argument, so it cannot add more than one step per call.
   */
  @Override
  public void addSearchCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(68, data, reply, 0);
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
   * Code 44 with no payload and no result.
   */
  @Override
  public void resumePlayback()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(44, data, reply, 0);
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
   * Blocks until the remote handler for code 50 returns, so a normal return here means the remote
   * side has finished handling the request.
   */
  @Override
  public void saveState()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(50, data, reply, 0);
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
   * The long is written as eight bytes after the descriptor; removeNewDownload sends the same
   * layout under code 116.
   */
  @Override
  public void addNewDownload(long value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeLong(value);
      // Code 112 has no result. isNewDownload sends the same long under code 114 and returns a
      // boolean.
      this.remote.transact(112, data, reply, 0);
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
   * No local lookup is done; every check is a full round trip.
   */
  @Override
  public boolean isNewDownload(long value)
    throws RemoteException
  {
    boolean result = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Same long payload as addNewDownload. The answer comes back as an int and is mapped with
      // zero as false.
      data.writeLong(value);
      this.remote.transact(114, data, reply, 0);
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Code 28. The string, which may be null, is sent without validation.
   */
  @Override
  public void setNickname(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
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
   * Code 88. getAlbumId reads under the different code 107.
   */
  @Override
  public void setAlbumId(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(88, data, reply, 0);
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
   * Code 26. No getter for this value appears in this class.
   */
  @Override
  public void setArtist(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(26, data, reply, 0);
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
   * Code 11. flag becomes 1 or 0 on the wire, so false goes out as 0.
   */
  @Override
  public void setAutoNext(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(11, data, reply, 0);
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
   * Code 35. true is written as 1 and false as 0.
   */
  @Override
  public void setChinaIpChecked(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(35, data, reply, 0);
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
   * Code 95. getBackupUrl reads under 83.
   */
  @Override
  public void setBackupUrl(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(95, data, reply, 0);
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
   * Code 116 takes the same single long as addNewDownload and isNewDownload.
   */
  @Override
  public void removeNewDownload(long value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeLong(value);
      this.remote.transact(116, data, reply, 0);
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
   * Code 9. isCached reads under the adjacent code 10.
   */
  @Override
  public void setCacheEnabled(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(9, data, reply, 0);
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
   * Code 121. The boolean travels as 1 or 0.
   */
  @Override
  public void setCompleted(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(121, data, reply, 0);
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
   * Code 84. getCoverUrl reads under 101.
   */
  @Override
  public void setCoverUrl(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(84, data, reply, 0);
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
   * Code 117. isDownloaded uses the adjacent code 118.
   */
  @Override
  public void setDownloadEnabled(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(117, data, reply, 0);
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
   * Code 97. A null message is allowed by Parcel and arrives as null.
   */
  @Override
  public void setErrorMessage(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(97, data, reply, 0);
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
   * Code 5. The boolean travels as 1 or 0.
   */
  @Override
  public void setEqualizerEnabled(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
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

  /**
   * Code 32. No getter for this flag appears in this class.
   */
  @Override
  public void setFavorite(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(32, data, reply, 0);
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
   * Code 82. getFilePath reads under 103.
   */
  @Override
  public void setFilePath(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(82, data, reply, 0);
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
   * Code 87. getHash reads under 106.
   */
  @Override
  public void setHash(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(87, data, reply, 0);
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
   * Code 3. The boolean is sent as an int, 1 for true.
   */
  @Override
  public void setConfigArrived(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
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

  /**
   * Code 30. getAvatarUrl reads under 29.
   */
  @Override
  public void setAvatarUrl(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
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
   * Code 94. getMime reads under 81.
   */
  @Override
  public void setMime(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(94, data, reply, 0);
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
   * true is sent as 1 and false as 0.
   */
  @Override
  public void setChinaIpFlag(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      // Code 2 sets the flag; isChinaIpFlag queries it under code 1.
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
   * Code 16. showNotification is a separate call under code 52.
   */
  @Override
  public void setNotificationEnabled(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(16, data, reply, 0);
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
   * Code 20. The flag travels as 1 or 0.
   */
  @Override
  public void setFirstRunAfterUpgrade(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(20, data, reply, 0);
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
   * Code 91. getOwnerName reads under 77.
   */
  @Override
  public void setOwner(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(91, data, reply, 0);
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
   * Code 125. This sends a state value, while pausePlayback (75) and resumePlayback (44) send no
   * argument.
   */
  @Override
  public void setPaused(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(125, data, reply, 0);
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
   * Any int is accepted here; which values mean something is decided on the remote side.
   */
  @Override
  public void setPlayModeValue(int value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeInt(value);
      // Code 14. getDailyEventCount reads under a different code, 47.
      this.remote.transact(14, data, reply, 0);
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
   * Code 24. No getter for the playlist name appears in this class.
   */
  @Override
  public void setPlaylistName(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(24, data, reply, 0);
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
   * Code 90. getPlaylistToken reads under 124.
   */
  @Override
  public void setPlaylistToken(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(90, data, reply, 0);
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
   * Code 119. false is sent as 0.
   */
  @Override
  public void setPrivate(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(119, data, reply, 0);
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
   * Code 80. getQuality reads under 104.
   */
  @Override
  public void setQuality(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(80, data, reply, 0);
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
   * Unlike setPlayModeValue, which uses code 14, this sends its int under code 22.
   */
  @Override
  public void setRepeatMode(int value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Sent unchanged with no range check here. resetPageViewCount (46) is a separate handler.
      data.writeInt(value);
      this.remote.transact(22, data, reply, 0);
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
   * Code 92. getReferer reads under 85.
   */
  @Override
  public void setReferer(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(92, data, reply, 0);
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
   * Code 110. The boolean goes out as 1 or 0.
   */
  @Override
  public void setRetryEnabled(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(110, data, reply, 0);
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
   * false is sent as 0.
   */
  @Override
  public void setShuffle(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      // Code 7 sets the shuffle flag directly; addPageViewCount uses code 74.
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

  /**
   * Code 93. getSignature reads under 79.
   */
  @Override
  public void setSignature(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(93, data, reply, 0);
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
   * Code 89. getSongId reads under 108.
   */
  @Override
  public void setSongId(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(89, data, reply, 0);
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
   * Sends two strings under code 127, first and then second. Either may be null, and swapping the
   * arguments swaps them on the reading side too.
   */
  @Override
  public void recordSetting(String first, String second)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(first);
      data.writeString(second);
      this.remote.transact(127, data, reply, 0);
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
   * Code 86. getSourceName reads under 105.
   */
  @Override
  public void setSourceNameValue(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(86, data, reply, 0);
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
   * Code 38. getBackProcessPid reads under 39.
   */
  @Override
  public void setBackProcessPid(int value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // The pid int goes through unchanged, with no range check on this side.
      data.writeInt(value);
      this.remote.transact(38, data, reply, 0);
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
   * Code 66. isAppInBackground reads under 67.
   */
  @Override
  public void setAppInBackground(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(66, data, reply, 0);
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
   * Code 96. The string is sent as given, null allowed.
   */
  @Override
  public void setStatus(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(96, data, reply, 0);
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
   * Code 78. getCurrentTitle reads under the separate code 98.
   */
  @Override
  public void setTitle(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(78, data, reply, 0);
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
   * Code 123. No getter for this value appears in this class.
   */
  @Override
  public void setUserName(String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      data.writeString(value);
      this.remote.transact(123, data, reply, 0);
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
   * Code 34. The boolean travels as 1 or 0.
   */
  @Override
  public void setVisible(boolean flag)
    throws RemoteException
  {
    int i = 0;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      if (flag)
        i = 1;
      data.writeInt(i);
      this.remote.transact(34, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setPreviousVersionCode(int value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // The version code goes through unchanged; any bounds are not enforced here.
      data.writeInt(value);
      // Code 18 sets the value; getPreviousVersionCode reads it under code 17.
      this.remote.transact(18, data, reply, 0);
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
   * Code 61 with no argument. getSearchCount (58) reads the value back.
   */
  @Override
  public void resetSearchCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(61, data, reply, 0);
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
   * Code 52 with no payload. It blocks until the remote side returns.
   */
  @Override
  public void showNotification()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(52, data, reply, 0);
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
   * Code 69. resetDownloadCount uses code 60.
   */
  @Override
  public void addDownloadCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(69, data, reply, 0);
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
   * Code 42 with no result. getStatReportCounter (41) is needed to see the new value.
   */
  @Override
  public void advanceStatReportCounter()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(42, data, reply, 0);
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
   * Code 60 with no argument, so the count cannot be set to a chosen value this way.
   */
  @Override
  public void resetDownloadCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(60, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void clearNewDownloads()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 113 takes no argument. setFavorite (32) is a separate handler, and
      // hasNoNewDownloads (111) reads the emptied set.
      this.remote.transact(113, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void resetPageViewCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 46 takes no argument and returns nothing, so the caller cannot see the new count from
      // this call alone.
      this.remote.transact(46, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void addPageViewCount()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      // Code 74 takes no argument. setShuffle (7) is a separate handler.
      this.remote.transact(74, data, reply, 0);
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
   * Code 63 with no payload or result. As in every void method here, the reply is checked only for
   * a remote exception.
   */
  @Override
  public void updateWidget()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.zaltatro.framework.service.IBackProcess");
      this.remote.transact(63, data, reply, 0);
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
