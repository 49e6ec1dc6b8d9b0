/*
 * Receives Binder transactions for the IBackProcess interface, forwards each one to an abstract
 * MusicPlaybackService method that a subclass implements, and writes that method's outcome into
 * the reply parcel. A client gets a handle through asInterface. For a binder in the same process
 * that handle is this object itself; otherwise the remote binder is wrapped in a BackProcessProxy.
 * On the receiving side onTransact switches on the transaction code, checks the interface token,
 * reads arguments from the data parcel in the order they were written, calls the method, and
 * writes a no-exception marker followed by any return value. Codes it does not list fall through
 * to Binder's own handling.
 */
package com.zaltatro.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the "com.zaltatro.framework.service.IBackProcess" Binder interface. Subclasses
 * supply the MusicPlaybackService methods, and this class turns each incoming transaction into one
 * call on them. The descriptor string and every transaction code below form the wire contract with
 * BackProcessProxy, so both sides must change together.
 */
public abstract class BackProcessStub extends Binder implements MusicPlaybackService {
  /**
   * Registering this object under the descriptor is what lets queryLocalInterface on this binder
   * return it, so asInterface can hand back the object itself to callers in the same process.
   * Without this call every caller, local or not, would get a BackProcessProxy and every call
   * would be parceled.
   */
  public BackProcessStub() {
    attachInterface(this, "com.zaltatro.framework.service.IBackProcess");
  }

  /**
   * Turns any IBinder into a MusicPlaybackService. A null binder yields null rather than a proxy
   * around nothing. When the binder was created in this process, queryLocalInterface returns the
   * object registered in the constructor, and calls then go straight to it with no parcels. For a
   * binder from another process it returns null and the proxy path is taken.
   */
  public static MusicPlaybackService asInterface(IBinder obj) {
    if (obj == null) {
    	return null;
    }
    IInterface iin = obj.queryLocalInterface("com.zaltatro.framework.service.IBackProcess");
    // The instanceof check stops a local object that registered the same descriptor but does not
    // implement MusicPlaybackService from being cast, which would throw ClassCastException; such
    // an object falls through to the proxy path instead.
    if ((iin != null) && ((iin instanceof MusicPlaybackService))) {
    	return (MusicPlaybackService)iin;
    }
    // Each call that reaches this line builds a new proxy around obj, so two calls with the same
    // remote binder return two distinct objects that share the one binder.
    return new BackProcessProxy(obj);
  }

  /**
   * Returns the stub itself because it already is the Binder, so a holder of only the interface
   * type can still pass it anywhere an IBinder is required.
   */
  @Override
  public IBinder asBinder() {
    return this;
  }

  /**
   * Called by Binder for each incoming transaction. For a call from another process this runs on
   * one of the process's Binder threads, so the subclass methods it invokes may be entered from
   * several threads at once. It returns true once a numbered code has been handled; flags is never
   * inspected here and is only passed on to the superclass.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // result is what Binder receives back, where true means the code was recognized and the reply
    // is filled. Each numbered case sets it before break, and the default case takes it from the
    // superclass.
    boolean result;
    // _result1 is shared by every case that returns a boolean; each such case assigns it before
    // reading it, so no value carries over from one transaction into the next.
    boolean _result1;
    switch (code) {
    // The numbered codes run from 128 down to 1 with no gaps. Each must equal the number the
    // sending side passes to transact for the same method, or the call lands on a different method
    // whose parcel layout may not match.
    case 128:
      // enforceInterface reads the interface token the caller wrote first and throws
      // SecurityException when it is not this descriptor, so a parcel meant for another interface
      // is rejected before any argument is read or any method runs. Every numbered case begins
      // with this step.
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Arguments come off the parcel in the exact order they were written, so the caller must
      // have written exactly one string after the token here; a null string written by the caller
      // arrives as null.
      _result1 = hasSong(data.readString());
      // writeNoException goes before the return value because the reading side checks for an
      // exception header first. If hasSong throws, control leaves onTransact before this line and
      // the reply never gets the no-exception marker.
      reply.writeNoException();
      // Booleans travel as ints: true is written as 1 and false as 0, so a true from hasSong puts
      // the int 1 into the reply.
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 127:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Java evaluates arguments left to right, so the first string in the parcel becomes the
      // first parameter of recordSetting and the second becomes the second. Swapping the order on
      // the sending side would silently swap the values.
      recordSetting(data.readString(), data.readString());
      reply.writeNoException();
      // Void methods reply with only the no-exception marker, which still tells the caller that
      // the call completed without error.
      result = true; break;
    case 126:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Getters with no parameters read nothing after the token, so for these codes the data
      // parcel carries only the descriptor.
      _result1 = isEqualizerOn();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 125:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Boolean arguments are decoded with != 0 rather than == 1, so any nonzero int counts as
      // true. A caller writing 2 gets setPaused(true), and only 0 gives false.
      setPaused(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 124:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // String results are written after the marker exactly as returned. A null from
      // getPlaylistToken is written as a null string, which the reader gets back as null rather
      // than an empty string.
      String _result2 = getPlaylistToken();
      reply.writeNoException();
      reply.writeString(_result2);
      result = true; break;
    case 123:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setUserName(data.readString());
      reply.writeNoException();
      result = true; break;
    case 122:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isVip();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 121:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setCompleted(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 120:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isOffline();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 119:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setPrivate(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 118:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isDownloaded();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 117:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setDownloadEnabled(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 116:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // The id is read as a 64-bit long, so the sender must write a long here and not an int.
      // removeNewDownload, addNewDownload and isNewDownload all take this same long form.
      removeNewDownload(data.readLong());
      reply.writeNoException();
      result = true; break;
    case 115:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result = getNewDownloadCount();
      reply.writeNoException();
      // The int from getNewDownloadCount is passed through unchanged. Any range is kept only by
      // the implementation.
      reply.writeInt(_result);
      result = true; break;
    case 114:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isNewDownload(data.readLong());
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 113:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      clearNewDownloads();
      reply.writeNoException();
      result = true; break;
    case 112:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      addNewDownload(data.readLong());
      reply.writeNoException();
      result = true; break;
    case 111:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = hasNoNewDownloads();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 110:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setRetryEnabled(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 109:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Three values are read in a fixed order: a string, then an int passed unchanged, then an
      // int turned into a boolean by != 0. For example, a sender writing "x", 3, 1 produces
      // reportNetStatus("x", 3, true); writing the same values in another order would make this
      // line read them as the wrong types.
      reportNetStatus(data.readString(), data.readInt(), data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 108:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result3 = getSongId();
      reply.writeNoException();
      reply.writeString(_result3);
      result = true; break;
    case 107:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result4 = getAlbumId();
      reply.writeNoException();
      reply.writeString(_result4);
      result = true; break;
    case 106:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result5 = getHash();
      reply.writeNoException();
      reply.writeString(_result5);
      result = true; break;
    case 105:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result6 = getSourceName();
      reply.writeNoException();
      reply.writeString(_result6);
      result = true; break;
    case 104:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result7 = getQuality();
      reply.writeNoException();
      reply.writeString(_result7);
      result = true; break;
    case 103:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result8 = getFilePath();
      reply.writeNoException();
      reply.writeString(_result8);
      result = true; break;
    case 102:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result9 = getLyricsPath();
      reply.writeNoException();
      reply.writeString(_result9);
      result = true; break;
    case 101:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result10 = getCoverUrl();
      reply.writeNoException();
      reply.writeString(_result10);
      result = true; break;
    case 100:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result11 = getCurrentAlbum();
      reply.writeNoException();
      reply.writeString(_result11);
      result = true; break;
    case 99:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result12 = getCurrentArtist();
      reply.writeNoException();
      reply.writeString(_result12);
      result = true; break;
    case 98:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result13 = getCurrentTitle();
      reply.writeNoException();
      reply.writeString(_result13);
      result = true; break;
    case 97:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // String setters pass on whatever readString returns, including null when the caller wrote a
      // null string, so implementations receiving these values see null as a possible input.
      setErrorMessage(data.readString());
      reply.writeNoException();
      result = true; break;
    case 96:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setStatus(data.readString());
      reply.writeNoException();
      result = true; break;
    case 95:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setBackupUrl(data.readString());
      reply.writeNoException();
      result = true; break;
    case 94:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setMime(data.readString());
      reply.writeNoException();
      result = true; break;
    case 93:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setSignature(data.readString());
      reply.writeNoException();
      result = true; break;
    case 92:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setReferer(data.readString());
      reply.writeNoException();
      result = true; break;
    case 91:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setOwner(data.readString());
      reply.writeNoException();
      result = true; break;
    case 90:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setPlaylistToken(data.readString());
      reply.writeNoException();
      result = true; break;
    case 89:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setSongId(data.readString());
      reply.writeNoException();
      result = true; break;
    case 88:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setAlbumId(data.readString());
      reply.writeNoException();
      result = true; break;
    case 87:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setHash(data.readString());
      reply.writeNoException();
      result = true; break;
    case 86:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setSourceNameValue(data.readString());
      reply.writeNoException();
      result = true; break;
    case 85:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Getters and setters for the same value do not sit on adjacent codes: setReferer is 92 and
      // getReferer is 85, and setSourceNameValue is 86 while getSourceName is 105. Changing a code
      // therefore means finding both sides by method name, not by position in this switch.
      String _result14 = getReferer();
      reply.writeNoException();
      reply.writeString(_result14);
      result = true; break;
    case 84:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setCoverUrl(data.readString());
      reply.writeNoException();
      result = true; break;
    case 83:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result15 = getBackupUrl();
      reply.writeNoException();
      reply.writeString(_result15);
      result = true; break;
    case 82:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setFilePath(data.readString());
      reply.writeNoException();
      result = true; break;
    case 81:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result16 = getMime();
      reply.writeNoException();
      reply.writeString(_result16);
      result = true; break;
    case 80:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setQuality(data.readString());
      reply.writeNoException();
      result = true; break;
    case 79:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result17 = getSignature();
      reply.writeNoException();
      reply.writeString(_result17);
      result = true; break;
    case 78:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setTitle(data.readString());
      reply.writeNoException();
      result = true; break;
    case 77:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result18 = getOwnerName();
      reply.writeNoException();
      reply.writeString(_result18);
      result = true; break;
    case 76:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Counter calls like addDailyEventCount take and return nothing over the wire; any counting
      // happens in the implementation, and the caller only learns that the call finished without
      // throwing.
      addDailyEventCount();
      reply.writeNoException();
      result = true; break;
    case 75:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      pausePlayback();
      reply.writeNoException();
      result = true; break;
    case 74:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      addPageViewCount();
      reply.writeNoException();
      result = true; break;
    case 73:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      clearPlaylist();
      reply.writeNoException();
      result = true; break;
    case 72:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      releaseAudio();
      reply.writeNoException();
      result = true; break;
    case 71:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      addExposure();
      reply.writeNoException();
      result = true; break;
    case 70:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      addCompletedPlayCount();
      reply.writeNoException();
      result = true; break;
    case 69:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      addDownloadCount();
      reply.writeNoException();
      result = true; break;
    case 68:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      addSearchCount();
      reply.writeNoException();
      result = true; break;
    case 67:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isAppInBackground();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 66:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setAppInBackground(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 65:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isMuted();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 64:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      abandonFocus();
      reply.writeNoException();
      result = true; break;
    case 63:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      updateWidget();
      reply.writeNoException();
      result = true; break;
    case 62:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      requestFocus();
      reply.writeNoException();
      result = true; break;
    case 61:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resetSearchCount();
      reply.writeNoException();
      result = true; break;
    case 60:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resetDownloadCount();
      reply.writeNoException();
      result = true; break;
    case 59:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Int getters such as getStreamType and getSearchCount return their values unchanged. Their
      // meaning and range belong to the implementation, not to this dispatch.
      int _result19 = getStreamType();
      reply.writeNoException();
      reply.writeInt(_result19);
      result = true; break;
    case 58:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result20 = getSearchCount();
      reply.writeNoException();
      reply.writeInt(_result20);
      result = true; break;
    case 57:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result21 = getAudioSessionId();
      reply.writeNoException();
      reply.writeInt(_result21);
      result = true; break;
    case 56:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resetCompletedPlayCount();
      reply.writeNoException();
      result = true; break;
    case 55:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result22 = getCompletedPlayCount();
      reply.writeNoException();
      reply.writeInt(_result22);
      result = true; break;
    case 54:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resetExposureCount();
      reply.writeNoException();
      result = true; break;
    case 53:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result23 = getExposureCount();
      reply.writeNoException();
      reply.writeInt(_result23);
      result = true; break;
    case 52:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      showNotification();
      reply.writeNoException();
      result = true; break;
    case 51:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result24 = getQueueSize();
      reply.writeNoException();
      reply.writeInt(_result24);
      result = true; break;
    case 50:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      saveState();
      reply.writeNoException();
      result = true; break;
    case 49:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result25 = getVolume();
      reply.writeNoException();
      reply.writeInt(_result25);
      result = true; break;
    case 48:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resetDailyEventCount();
      reply.writeNoException();
      result = true; break;
    case 47:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result26 = getDailyEventCount();
      reply.writeNoException();
      reply.writeInt(_result26);
      result = true; break;
    case 46:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resetPageViewCount();
      reply.writeNoException();
      result = true; break;
    case 45:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result27 = getPageViewCount();
      reply.writeNoException();
      reply.writeInt(_result27);
      result = true; break;
    case 44:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      resumePlayback();
      reply.writeNoException();
      result = true; break;
    case 43:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result28 = getCurrentIndex();
      reply.writeNoException();
      reply.writeInt(_result28);
      result = true; break;
    case 42:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      advanceStatReportCounter();
      reply.writeNoException();
      result = true; break;
    case 41:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result29 = getStatReportCounter();
      reply.writeNoException();
      reply.writeInt(_result29);
      result = true; break;
    case 40:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result30 = getStatSessionId();
      reply.writeNoException();
      reply.writeString(_result30);
      result = true; break;
    case 39:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result31 = getBackProcessPid();
      reply.writeNoException();
      reply.writeInt(_result31);
      result = true; break;
    case 38:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // The pid is carried as a plain int with no check in this dispatch, so whatever int the
      // sender writes, including 0 or a negative value, reaches setBackProcessPid unchanged.
      setBackProcessPid(data.readInt());
      reply.writeNoException();
      result = true; break;
    case 37:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      refreshNetworkState();
      reply.writeNoException();
      result = true; break;
    case 36:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isChinaIpChecked();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 35:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setChinaIpChecked(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 34:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setVisible(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 33:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isNetworkAllowed();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 32:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setFavorite(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 31:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isExpired();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 30:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setAvatarUrl(data.readString());
      reply.writeNoException();
      result = true; break;
    case 29:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result32 = getAvatarUrl();
      reply.writeNoException();
      reply.writeString(_result32);
      result = true; break;
    case 28:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setNickname(data.readString());
      reply.writeNoException();
      result = true; break;
    case 27:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result33 = getNickname();
      reply.writeNoException();
      reply.writeString(_result33);
      result = true; break;
    case 26:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setArtist(data.readString());
      reply.writeNoException();
      result = true; break;
    case 25:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result34 = getTempPath();
      reply.writeNoException();
      reply.writeString(_result34);
      result = true; break;
    case 24:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setPlaylistName(data.readString());
      reply.writeNoException();
      result = true; break;
    case 23:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      String _result35 = getDisplayName();
      reply.writeNoException();
      reply.writeString(_result35);
      result = true; break;
    case 22:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // setRepeatMode receives the raw int. No range check is done here, so an out-of-range value
      // such as 99 reaches the implementation as is, and the same holds for setPlayModeValue and
      // setPreviousVersionCode.
      setRepeatMode(data.readInt());
      reply.writeNoException();
      result = true; break;
    case 21:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result36 = getAudioFormat();
      reply.writeNoException();
      reply.writeInt(_result36);
      result = true; break;
    case 20:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setFirstRunAfterUpgrade(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 19:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isFirstRunAfterUpgrade();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 18:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setPreviousVersionCode(data.readInt());
      reply.writeNoException();
      result = true; break;
    case 17:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result37 = getPreviousVersionCode();
      reply.writeNoException();
      reply.writeInt(_result37);
      result = true; break;
    case 16:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setNotificationEnabled(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 15:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isPrepared();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 14:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setPlayModeValue(data.readInt());
      reply.writeNoException();
      result = true; break;
    case 13:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      int _result38 = getBufferingState();
      reply.writeNoException();
      reply.writeInt(_result38);
      result = true; break;
    case 12:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isNetworkAvailable();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 11:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setAutoNext(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 10:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isCached();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 9:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setCacheEnabled(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 8:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isSeeking();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 7:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setShuffle(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 6:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isReady();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 5:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setEqualizerEnabled(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 4:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isConfigArrived();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    case 3:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      setConfigArrived(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 2:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      // Codes 1 and 2 are IBinder.FIRST_CALL_TRANSACTION, which is 1, and the next value.
      // User-defined codes have to stay between that constant and LAST_CALL_TRANSACTION so they do
      // not collide with reserved system codes such as the one handled below.
      setChinaIpFlag(data.readInt() != 0);
      reply.writeNoException();
      result = true; break;
    case 1:
      data.enforceInterface("com.zaltatro.framework.service.IBackProcess");
      _result1 = isChinaIpFlag();
      reply.writeNoException();
      reply.writeInt(_result1 ? 1 : 0);
      result = true; break;
    // This system code skips enforceInterface and writeNoException. The caller sends it to learn
    // the descriptor, so there is no token to check, and the reply holds only the bare string.
    case 1598968902:
      // INTERFACE_TRANSACTION: reply with the interface descriptor
      reply.writeString("com.zaltatro.framework.service.IBackProcess");
      result = true; break;
    default:
      // Any other code, such as 0 or 129, goes to Binder.onTransact, which handles the platform's
      // reserved codes and returns false for a code it does not know, so the transaction is
      // reported as not handled.
      result = super.onTransact(code, data, reply, flags);
    }

    // Returning result lets Binder tell a handled numbered code, which is true here, apart from
    // whatever the superclass decided for other codes.
    return result;
  }
}
