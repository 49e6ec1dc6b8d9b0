/*
 * Receives numbered Binder transactions for the playback and download service, reads each one's
 * arguments from the Parcel in a fixed order, and calls the matching IPlaybackService method on
 * this object. A concrete subclass supplies those methods; this class only does the marshalling.
 * Every case checks the interface token first, then reads its arguments, then calls the method. It
 * then writes an empty exception header with writeNoException and finally any result, so callers
 * must write and read fields in exactly the order shown here. asInterface lets code in the same
 * process call the object directly and wraps a remote binder in KugouBackgroundServiceProxy
 * otherwise.
 */
package com.zaltatro.framework.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.download.DownloadFile;

/**
 * Acts both as the Binder that receives transactions and as the local IPlaybackService instance
 * that in-process callers get back from asInterface. Transaction codes 1 to 82 each map to exactly
 * one service method.
 */
public abstract class KugouBackgroundServiceStub extends Binder implements IPlaybackService {
	/**
	 * Interface token. Every numbered case passes it to enforceInterface, which throws
	 * SecurityException when the incoming Parcel was written with a different token, and
	 * INTERFACE_TRANSACTION returns it to callers. Changing it breaks every client that still
	 * writes the old value.
	 */
	private static final String DESCRIPTOR = "com.zaltatro.framework.service.IKugouBackgroundService";

	/**
	 * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
	 * find it, so callers in the same process skip Parcel marshalling entirely.
	 */
	public KugouBackgroundServiceStub() {
		attachInterface(this, DESCRIPTOR);// 将当前实例借入Binder中
	}

	/** 产生一个服务对象 */
	public static IPlaybackService asInterface(IBinder obj) {
		// A null binder yields null instead of a proxy, so callers must null-check the result.
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// When the binder lives in this process, the registered local object is returned and calls
		// run directly on the caller's thread. A local interface that is not an IPlaybackService
		// falls through to the proxy.
		if (iin != null && iin instanceof IPlaybackService) {
			return (IPlaybackService) iin;
		}
		// Remote binder: the returned wrapper must marshal arguments in the same order the cases
		// of onTransact read them.
		return new KugouBackgroundServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Identity query from the framework: it answers with the token and deliberately skips
		// enforceInterface, because the caller is asking which interface this is.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			String songName = data.readString();
			this.addStatisticRecord(songName);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			this.initStatistics();
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			int idx = data.readInt();
			// Booleans travel as ints, and any nonzero value reads as true, so a sender writing 2
			// still produces true.
			boolean resume = (0 != data.readInt());
			this.reportPerformance(idx, resume);
			reply.writeNoException();
			return true;
		}

		case 4: {
			data.enforceInterface(DESCRIPTOR);
			boolean isEqu = this.isStatisticsTraceEnabled();

			reply.writeNoException();
			// Boolean results go back as 1 for true and 0 for false, the same convention the
			// incoming cases decode.
			reply.writeInt(isEqu ? 1 : 0);
			return true;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			// createTypedArray returns null when the sender wrote a null array (length -1), so
			// cacheSongUrls may receive null as well as an empty array.
			KGSong[] songs = data.createTypedArray(KGSong.CREATOR);
			// Each element of the array was rebuilt through KGSong.CREATOR on this side, so the
			// service gets fresh objects rather than the sender's instances.
			this.cacheSongUrls(songs);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			this.startSingerUpdate();
			reply.writeNoException();
			return true;
		}
		case 7: {
			data.enforceInterface(DESCRIPTOR);
			// The int is turned into a boolean with the nonzero test and handed to
			// onNetworkChanged as it is.
			boolean shufflePlay = (0 != data.readInt());
			this.onNetworkChanged(shufflePlay);
			reply.writeNoException();
			return true;
		}

		case 8: {
			data.enforceInterface(DESCRIPTOR);
			// Wire order is string, string, long, string. A sender that swaps the long and the
			// third string would make readLong consume string bytes and misread everything after.
			String first = data.readString();
			String second = data.readString();
			long value = data.readLong();
			String third = data.readString();
			String result = this.downloadMv(first, second, value, third);
			reply.writeNoException();
			// A null result is written as a null string, and the caller reads it back as null.
			reply.writeString(result);
			return true;
		}
		case 9: {
			data.enforceInterface(DESCRIPTOR);
			long position = data.readLong();
			this.cleanMvCache(position);
			reply.writeNoException();
			return true;
		}
		case 10: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String second = data.readString();
			long[] result = this.getMvDownloadProgress(first, second);
			reply.writeNoException();
			// writeLongArray writes length -1 for a null array, so the caller can tell null from
			// an empty array.
			reply.writeLongArray(result);
			return true;
		}
		case 11: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String second = data.readString();
			String result = this.getMvCachedPath(first, second);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}

		case 12: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String second = data.readString();
			// The listener binder comes after both strings, so the sender must append it last; its
			// value is whatever DownloadListenerStub.asInterface returns for the binder read.
			final IDownloadListener listener = DownloadListenerStub.asInterface(data.readStrongBinder());

			boolean result = this.requestLyric(first, second, listener);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 13: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String songName = data.readString();
			int value = data.readInt();
			// Order here is string, string, int, then the listener binder.
			final IDownloadListener listener = DownloadListenerStub.asInterface(data.readStrongBinder());

			boolean result = this.requestDownload(first, songName, value, listener);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 14: {
			data.enforceInterface(DESCRIPTOR);
			ParamsWrapper params = null;
			// Optional Parcelables are sent behind a presence int: 0 means null and nothing
			// follows, anything else means ParamsWrapper data follows. startDownload can therefore
			// receive null params.
			if (0 != data.readInt()) {
				params = ParamsWrapper.CREATOR.createFromParcel(data);
			}
			final IDownloadListener listener = DownloadListenerStub.asInterface(data.readStrongBinder());

			boolean result = this.startDownload(params, listener);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 15: {
			data.enforceInterface(DESCRIPTOR);
			// Same presence-flag convention as the case above, without a listener after the
			// object.
			ParamsWrapper params = null;
			if (0 != data.readInt()) {
				params = ParamsWrapper.CREATOR.createFromParcel(data);
			}
			boolean result = this.queueDownload(params);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 16: {
			data.enforceInterface(DESCRIPTOR);
			int index = data.readInt();
			// The int comes straight from removePendingTasks and is passed back unchanged, with no
			// interpretation here.
			int result = this.removePendingTasks(index);
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 17: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			this.cancelDownload(key);
			reply.writeNoException();
			return true;
		}
		case 18: {
			data.enforceInterface(DESCRIPTOR);
			String path = data.readString();
			this.removeDownloadTask(path);
			reply.writeNoException();
			return true;
		}
		case 19: {
			data.enforceInterface(DESCRIPTOR);
			String path = data.readString();
			this.removeEndedTasks(path);
			reply.writeNoException();
			return true;
		}

		case 20: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			boolean result = this.isTaskStarted(key);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 21: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			boolean result = this.isDownloaded(key);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 22: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			boolean result = this.isTaskPending(key);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}

		case 23: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			ParamsWrapper result = this.findParams(key);
			reply.writeNoException();
			// Non-null results are written as 1 followed by the object, and null as a lone 0,
			// mirroring the presence flag read in the incoming cases.
			// PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value.
			if ((result != null)) {
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 24: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			DownloadFile result = this.findDownloadFile(key);
			reply.writeNoException();
			if ((result != null)) {
				reply.writeInt(1);
				// DownloadFile results use the same 1-then-object or lone-0 layout.
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 25: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			DownloadFile result = this.getDownloadFile(key);
			reply.writeNoException();
			if ((result != null)) {
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 26: {
			data.enforceInterface(DESCRIPTOR);
			// Unlike cases 12 and 13, the listener binder comes first here and the int follows it.
			final IDownloadListener listener = DownloadListenerStub.asInterface(data.readStrongBinder());
			int value = data.readInt();
			int result = this.startNextPendingTask(listener, value);
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case 27: {
			data.enforceInterface(DESCRIPTOR);
			// The long result is written with writeLong after the exception header.
			long length = this.getDownloadElapsedMs();
			reply.writeNoException();
			reply.writeLong(length);
			return true;
		}
		case 28: {
			data.enforceInterface(DESCRIPTOR);
			final IDownloadListener listener = DownloadListenerStub.asInterface(data.readStrongBinder());
			// The listener decoded here must resolve to the object registered through case 29 for
			// removeCallback to match it, which depends on DownloadListenerStub.asInterface.
			this.removeCallback(listener);
			reply.writeNoException();
			return true;
		}
		case 29: {
			data.enforceInterface(DESCRIPTOR);
			final IDownloadListener listener = DownloadListenerStub.asInterface(data.readStrongBinder());
			this.addListener(listener);
			reply.writeNoException();
			return true;
		}
		case 30: {
			data.enforceInterface(DESCRIPTOR);

			DownloadFile file = null;
			if (0 != data.readInt()) {
				// The optional DownloadFile comes first, and the two ints are read only after it.
				// If the flag is 0 the file is null and the ints sit right after the flag.
				file = DownloadFile.CREATOR.createFromParcel(data);
			}
			int progress = data.readInt();
			int exception = data.readInt();
			this.onDownloadProgress(file, progress, exception);
			reply.writeNoException();
			return true;
		}
		case 31: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			// The int from getDownloadPercent is passed back unchanged.
			int result = this.getDownloadPercent(key);
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case 32: {
			data.enforceInterface(DESCRIPTOR);
			ParamsWrapper params = null;
			if (0 != data.readInt()) {
				params = ParamsWrapper.CREATOR.createFromParcel(data);
			}
			// replacePendingTask may receive null when the sender wrote a 0 flag. Nothing is
			// written after the exception header.
			this.replacePendingTask(params);
			reply.writeNoException();

			return true;
		}
		case 33: {
			data.enforceInterface(DESCRIPTOR);
			// Cases 33 to 35 carry no arguments and return nothing; the reply holds only the
			// exception header.
			this.cancelPreload();
			reply.writeNoException();

			return true;
		}
		case 34: {
			data.enforceInterface(DESCRIPTOR);
			this.stopPlayDownload();
			reply.writeNoException();

			return true;
		}
		case 35: {
			data.enforceInterface(DESCRIPTOR);
			this.cancelPlayDownload();
			reply.writeNoException();

			return true;
		}
		case 36: {
			data.enforceInterface(DESCRIPTOR);
			ParamsWrapper params = null;
			if (0 != data.readInt()) {
				// removeItem may receive null when the sender wrote a 0 presence flag.
				params = ParamsWrapper.CREATOR.createFromParcel(data);
			}
			this.removeItem(params);
			reply.writeNoException();
			return true;
		}
		case 37: {
			data.enforceInterface(DESCRIPTOR);
			ParamsWrapper params = null;
			if (0 != data.readInt()) {
				params = ParamsWrapper.CREATOR.createFromParcel(data);
			}
			// containsItem may receive null when the sender wrote a 0 presence flag.
			boolean contains = this.containsItem(params);
			reply.writeNoException();
			reply.writeInt(contains ? 1 : 0);
			return true;
		}

		case 38: {
			data.enforceInterface(DESCRIPTOR);
			// Cases 38 to 40 take no arguments and return only the exception header.
			this.stopPlay();
			reply.writeNoException();
			return true;
		}
		case 39: {
			data.enforceInterface(DESCRIPTOR);
			this.cancelPendingPlay();
			reply.writeNoException();
			return true;
		}
		case 40: {
			data.enforceInterface(DESCRIPTOR);
			this.cancelPlayTask();
			reply.writeNoException();
			return true;
		}
		case 41: {
			data.enforceInterface(DESCRIPTOR);
			// Wire order is three strings followed by one int, and the call passes them to
			// downloadSongByHash in that order.
			String first = data.readString();
			String songName = data.readString();
			String second = data.readString();
			int value = data.readInt();
			this.downloadSongByHash(first, songName, second, value);
			reply.writeNoException();
			return true;
		}
		case 42: {
			data.enforceInterface(DESCRIPTOR);
			// Four strings then two ints, in the same order as playMusic's parameters.
			String first = data.readString();
			String songName = data.readString();
			String second = data.readString();
			String third = data.readString();
			int value1 = data.readInt();
			int value2 = data.readInt();
			this.playMusic(first, songName, second, third, value1, value2);
			reply.writeNoException();
			return true;
		}
		case 43: {
			data.enforceInterface(DESCRIPTOR);
			this.retryPlayMusic();
			reply.writeNoException();
			return true;
		}
		case 44: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String songName = data.readString();
			String second = data.readString();
			String third = data.readString();
			int value = data.readInt();
			// Four strings then one int, in the same order as queuePreloadTask's parameters.
			this.queuePreloadTask(first, songName, second, third, value);
			reply.writeNoException();
			return true;
		}
		case 45: {
			data.enforceInterface(DESCRIPTOR);
			DownloadFile file = null;
			if (0 != data.readInt()) {
				file = DownloadFile.CREATOR.createFromParcel(data);
			}
			// The boolean follows the optional DownloadFile. When the presence flag is 0 it is the
			// very next int.
			boolean flag = (0 != data.readInt());
			this.retryDownloadFile(file, flag);
			reply.writeNoException();
			return true;
		}
		case 46: {
			data.enforceInterface(DESCRIPTOR);
			KGSong song = null;
			// The optional song comes first. The key, the two ints and the boolean are read after
			// it whether or not a song was sent.
			if (0 != data.readInt()) {
				song = KGSong.CREATOR.createFromParcel(data);
			}
			String key = data.readString();
			int value1 = data.readInt();
			int value2 = data.readInt();
			boolean flag = (0 != data.readInt());
			boolean result = this.downloadSong(song, key, value1, value2, flag);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 47: {
			data.enforceInterface(DESCRIPTOR);
			// The song array is read before the key and the int, so the sender must write it
			// first.
			KGSong[] songs = data.createTypedArray(KGSong.CREATOR);
			String key = data.readString();
			int value = data.readInt();
			boolean result = this.downloadSongs(songs, key, value);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 48: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			NetSongUrlInfo info = null;
			if (0 != data.readInt()) {
				// The key precedes the optional NetSongUrlInfo, the reverse of the order used in
				// case 46.
				info = NetSongUrlInfo.CREATOR.createFromParcel(data);
			}
			this.cacheSongUrl(key, info);
			reply.writeNoException();
			return true;
		}
		case 49: {
			data.enforceInterface(DESCRIPTOR);
			this.clearUrlCache();
			reply.writeNoException();
			return true;
		}
		case 50: {
			data.enforceInterface(DESCRIPTOR);
			// The typed array may arrive as null as well as empty; see the note on case 5.
			KGSong[] songs = data.createTypedArray(KGSong.CREATOR);
			this.addSongsToUrlCache(songs);
			reply.writeNoException();
			return true;
		}
		case 51: {
			data.enforceInterface(DESCRIPTOR);
			// The count is written as a plain int.
			int result = this.getUrlCacheSongCount();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 52: {
			data.enforceInterface(DESCRIPTOR);
			this.clearCachedBitmap();
			reply.writeNoException();
			return true;
		}
		case 53: {
			data.enforceInterface(DESCRIPTOR);
			Bitmap result = this.getCoverBitmap();
			reply.writeNoException();
			// The cover bitmap uses the presence-flag layout. A large bitmap counts against the
			// binder transaction buffer and can make the whole transaction fail.
			if ((result != null)) {
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case 54: {
			data.enforceInterface(DESCRIPTOR);
			// The int is turned into a boolean with the nonzero test and handed to
			// setPlaySuccessNotified.
			boolean mute = (0 != data.readInt());
			this.setPlaySuccessNotified(mute);
			reply.writeNoException();
			return true;
		}
		case 55: {
			data.enforceInterface(DESCRIPTOR);
			boolean hasNext = this.isPlaySuccessNotified();
			reply.writeNoException();
			reply.writeInt(hasNext ? 1 : 0);
			return true;
		}
		case 56: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String second = data.readString();
			int value = data.readInt();
			// Two strings then an int; the long result comes back with writeLong.
			long result = this.queryCachedSize(first, second, value);
			reply.writeNoException();
			reply.writeLong(result);
			return true;
		}
		case 57: {
			data.enforceInterface(DESCRIPTOR);
			KGSong[] songs = data.createTypedArray(KGSong.CREATOR);
			this.saveSongsToFavorites(songs);
			reply.writeNoException();
			return true;
		}
		case 58: {
			data.enforceInterface(DESCRIPTOR);
			KGSong[] songs = data.createTypedArray(KGSong.CREATOR);
			// After the song array come an int and then a long, matching the parameters of
			// stopOfflineTasks.
			int pos = data.readInt();
			long position = data.readLong();
			this.stopOfflineTasks(songs, pos, position);
			reply.writeNoException();
			return true;
		}
		case 59: {
			data.enforceInterface(DESCRIPTOR);
			String source = data.readString();
			this.pauseDownload(source);
			reply.writeNoException();
			return true;
		}
		case 60: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			String result = this.findTaskKeyByHash(key);
			reply.writeNoException();
			// A null key result is written as a null string and reaches the caller as null.
			reply.writeString(result);
			return true;
		}
		case 61: {
			data.enforceInterface(DESCRIPTOR);
			int index = data.readInt();
			String[] result = this.getTaskKeys(index);
			reply.writeNoException();
			// writeStringArray writes length -1 for null, so the caller can tell null from an
			// empty array.
			reply.writeStringArray(result);
			return true;
		}
		case 62: {
			data.enforceInterface(DESCRIPTOR);
			int index = data.readInt();
			// Same layout as case 61: an int in, and a string array out.
			String[] result = this.getTaskPaths(index);
			reply.writeNoException();
			reply.writeStringArray(result);
			return true;
		}
		case 63: {
			data.enforceInterface(DESCRIPTOR);
			// Takes no arguments and returns only the exception header.
			this.decrementPendingCount();
			reply.writeNoException();
			return true;
		}
		case 64: {
			data.enforceInterface(DESCRIPTOR);
			// createTypedArrayList returns null for a sender that wrote a null list. The string
			// follows the list.
			ArrayList<KGContentProviderOperation> operations = data.createTypedArrayList(KGContentProviderOperation.CREATOR);
			String songName = data.readString();
			this.addPendingOperations(operations, songName);
			reply.writeNoException();
			return true;
		}
		case 65: {
			data.enforceInterface(DESCRIPTOR);
			String first = data.readString();
			String second = data.readString();
			// Two strings in and a long array out; a null array is marked with length -1.
			long[] result = this.applyPendingOperations(first, second);
			reply.writeNoException();
			reply.writeLongArray(result);
			return true;
		}
		case 66: {
			data.enforceInterface(DESCRIPTOR);
			// The exception header is written after quitService returns, so the caller's reply
			// only arrives once that call has finished.
			this.quitService();
			reply.writeNoException();
			return true;
		}
		case 67: {
			data.enforceInterface(DESCRIPTOR);
			String songName = data.readString();
			this.logStatisticsEvent(songName);
			reply.writeNoException();
			return true;
		}
		case 68: {
			data.enforceInterface(DESCRIPTOR);
			boolean autoNext = (0 != data.readInt());
			// The int becomes a boolean through the nonzero test and is handed to setChinaIpFlag.
			this.setChinaIpFlag(autoNext);
			reply.writeNoException();
			return true;
		}
		case 69: {
			data.enforceInterface(DESCRIPTOR);
			boolean result = this.isChinaIpFlag();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 70: {
			data.enforceInterface(DESCRIPTOR);
			boolean result = this.isTransferring();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		case 71: {
			data.enforceInterface(DESCRIPTOR);
			this.startUsbTransfer();
			reply.writeNoException();
			return true;
		}
		case 72: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			int quality = data.readInt();
			// The key string precedes the int, in the same order as startWirelessTransfer's
			// parameters.
			this.startWirelessTransfer(key, quality);
			reply.writeNoException();
			return true;
		}
		case 73: {
			data.enforceInterface(DESCRIPTOR);
			this.stopTransfer();
			reply.writeNoException();
			return true;
		}
		case 74: {
			data.enforceInterface(DESCRIPTOR);
			int rep = data.readInt();
			boolean allSong = (0 != data.readInt());
			// An int then an int-coded boolean, in that order.
			this.updateTransferNotification(rep, allSong);
			reply.writeNoException();
			return true;
		}

		case 75: {
			data.enforceInterface(DESCRIPTOR);
			PcMusic[] results = this.getPcMusics();
			reply.writeNoException();
			// writeTypedArray writes length -1 for a null array. Otherwise each element gets its
			// own presence flag, and the return-value flag is passed to every element.
			reply.writeTypedArray(results, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			return true;
		}
		case 76: {
			data.enforceInterface(DESCRIPTOR);
			int result = this.getTransferProgress();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 77: {
			data.enforceInterface(DESCRIPTOR);
			// Cases 77 and 78 return one string each, and null passes through as null.
			String result = this.getTransferMode();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 78: {
			data.enforceInterface(DESCRIPTOR);
			String result = this.getTransferServerAddress();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 79: {
			data.enforceInterface(DESCRIPTOR);
			int result = this.getTransferSuccessCount();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 80: {
			data.enforceInterface(DESCRIPTOR);
			// Cases 76, 79 and 80 each return a single int, with no arguments read.
			int result = this.getPendingDownloadCount();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 81: {
			data.enforceInterface(DESCRIPTOR);
			int index = data.readInt();
			this.startTraffic(index);
			reply.writeNoException();
			return true;
		}
		case 82: {
			data.enforceInterface(DESCRIPTOR);
			int index = data.readInt();
			long position = data.readLong();
			// An int then a long, matching stopTraffic's parameters. Case 81 reads only the int.
			this.stopTraffic(index, position);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above, including any beyond 82, reach this call.
		return super.onTransact(code, data, reply, flags);
	}
}
