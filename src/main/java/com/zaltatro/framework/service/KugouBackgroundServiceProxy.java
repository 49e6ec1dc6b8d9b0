/*
 * Turns each IPlaybackService call into one synchronous Binder transaction on a single wrapped
 * binder, using codes 1 through 82 in the order the methods appear. Each method takes a request
 * and a reply Parcel from the pool, blocks in transact until the service answers, and returns both
 * parcels to the pool in finally whether or not the call throws. The wrapped binder is the only
 * state, and it is set once. The methods share one set of encoding rules: booleans go as the int 1
 * or 0, nullable Parcelables as a 1 or 0 presence int followed by their fields, listeners as their
 * binders, and arrays or lists through Parcel's typed helpers.
 */
package com.zaltatro.framework.service;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.NetSongUrlInfo;
import com.zaltatro.android.common.entity.ParamsWrapper;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.framework.download.DownloadFile;

import java.util.List;

/**
 * Client-side proxy for the IKugouBackgroundService binder interface, written like
 * BackProcessProxy: the interface token, the arguments in declared order, transact with the
 * method's code, readException, then the return value. KugouBackgroundServiceStub reads each code
 * in the same order.
 */
class KugouBackgroundServiceProxy implements IPlaybackService {
	/**
	 * Written at the head of every request. A receiver that checks the interface token rejects any
	 * request whose token differs, so this string must match the one the service side expects
	 * exactly.
	 */
	private static final String DESCRIPTOR = "com.zaltatro.framework.service.IKugouBackgroundService";
	/**
	 * Every method sends through this binder, and nothing reassigns it after construction, so one
	 * proxy always talks to the same remote object.
	 */
	private IBinder remote;

	/**
	 * Package-private, so only code in this package creates instances. The binder is stored
	 * without a check, so a null here surfaces only as a NullPointerException at the first
	 * transact.
	 */
	KugouBackgroundServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the wrapped binder itself. That lets this proxy be written into another Parcel with
	 * writeStrongBinder, or compared with other proxies by binder identity.
	 */
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void addStatisticRecord(String url) throws RemoteException {
		// Parcel.obtain draws from a shared pool, and each parcel taken must be recycled exactly
		// once. The finally block below ensures that even when transact or readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// A null url is allowed: writeString marks it as null, and the service reads null
			// back.
			_data.writeString(url);
			// Code 1 with flags 0 makes a two-way call. The calling thread blocks until the
			// service has run the method and filled _reply. If the service process is gone,
			// transact throws a RemoteException, namely DeadObjectException.
			this.remote.transact(1, _data, _reply, 0);
			// The reply begins with a status header. readException throws the exception the
			// service wrote there, if any, and otherwise steps past it. It must run before any
			// result is read, or the header would be misread as data.
			_reply.readException();
		} finally {
			// After recycle neither parcel may be touched. That is why every method that returns a
			// value reads it inside try, before this block runs.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void initStatistics() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// With no arguments, the request carries only the interface token, so the code number
			// alone selects the service action.
			this.remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void reportPerformance(int type, boolean increment) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// reportPerformance(5, true) writes the token, then 5, then 1. A Parcel has no field
			// names, only positions, so the service must read the two ints in exactly this order.
			_data.writeInt(type);
			_data.writeInt(increment ? 1 : 0);
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isStatisticsTraceEnabled() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(4, _data, _reply, 0);
			_reply.readException();
			// The service answers with an int, and any nonzero value maps to true. A reply of 1
			// and a reply of any other nonzero number read the same.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cacheSongUrls(KGSong[] songs) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// writeTypedArray writes the length, or -1 for a null array. Then, for each slot, it
			// writes 1 followed by the song's fields, or a lone 0 for a null slot. The receiver
			// rebuilds the array with the KGSong creator from that layout.
			_data.writeTypedArray(songs, 0);
			this.remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startSingerUpdate() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onNetworkChanged(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(enabled ? 1 : 0);
			// With enabled=false the request is the token followed by 0 under code 7. The service
			// sees only the int.
			this.remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String downloadMv(String first, String second, long value, String third) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Three strings and a long are written in parameter order. Swapping first and second
			// at a call site changes the meaning silently, because both are strings and nothing on
			// the wire tells them apart.
			_data.writeString(first);
			_data.writeString(second);
			_data.writeLong(value);
			_data.writeString(third);
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
			// readString returns null when the service wrote a null string, so this method can
			// return null.
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cleanMvCache(long position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeLong(position);
			// Code 9 sends the token and one long, eight bytes. The service must read a long here,
			// not an int, or its read position falls out of step.
			this.remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public long[] getMvDownloadProgress(String first, String second) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			this.remote.transact(10, _data, _reply, 0);
			_reply.readException();
			// createLongArray reads a length and then that many longs. It returns null when the
			// service wrote a null array (length -1), so callers must check before indexing.
			return _reply.createLongArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getMvCachedPath(String first, String second) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			this.remote.transact(11, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean requestLyric(String first, String second, IDownloadListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			// The listener crosses as its binder, not as data, which lets the service call its
			// onDownloadStarted and onDownloadFinished back across processes. A null listener is
			// written as a null binder.
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			this.remote.transact(12, _data, _reply, 0);
			_reply.readException();
			// Same boolean decoding as above: zero is false, anything else is true.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean requestDownload(String first, String second, int type, IDownloadListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			// Here the int type comes before the listener, while startNextPendingTask writes the
			// listener first. Each method's write order is fixed by what the service reads for
			// that code, not by a rule shared across methods.
			_data.writeInt(type);
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			this.remote.transact(13, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean startDownload(ParamsWrapper paramsWrapper, IDownloadListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// This is the presence marker: 1 followed by the wrapper's own writeToParcel output,
			// or a lone 0 for null. The receiver reads this int first to decide whether to call
			// the ParamsWrapper creator; without the marker it would read the wrapper's first
			// field as the flag.
			if (paramsWrapper != null) {
				_data.writeInt(1);
				paramsWrapper.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			// Code 14. queueDownload below sends the same wrapper encoding under code 15 but with
			// no listener, so its request ends right after the wrapper.
			this.remote.transact(14, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean queueDownload(ParamsWrapper paramsWrapper) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			if (paramsWrapper != null) {
				_data.writeInt(1);
				paramsWrapper.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			this.remote.transact(15, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int removePendingTasks(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The request is just the token and the int, and the reply is a bare int after the
			// status header.
			_data.writeInt(index);
			this.remote.transact(16, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelDownload(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(path);
			this.remote.transact(17, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeDownloadTask(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(18, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeEndedTasks(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(path);
			this.remote.transact(19, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isTaskStarted(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(20, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isDownloaded(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(21, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isTaskPending(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(22, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public ParamsWrapper findParams(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(23, _data, _reply, 0);
			_reply.readException();
			// Presence marker on the reply side: 0 yields null, and anything else builds a
			// ParamsWrapper from the bytes that follow. This only lines up if the service wrote
			// the marker.
			return _reply.readInt() != 0 ? ParamsWrapper.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public DownloadFile findDownloadFile(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(24, _data, _reply, 0);
			_reply.readException();
			// findDownloadFile (code 24) and getDownloadFile (code 25) are encoded identically and
			// differ only in code. The service's handling of each number is all that separates
			// them.
			return _reply.readInt() != 0 ? DownloadFile.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public DownloadFile getDownloadFile(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(25, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0 ? DownloadFile.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int startNextPendingTask(IDownloadListener listener, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The listener goes first and the type int second. Reversing these would make the
			// service read the binder slot as an int.
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			_data.writeInt(type);
			this.remote.transact(26, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public long getDownloadElapsedMs() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(27, _data, _reply, 0);
			_reply.readException();
			// The result is read as a long, so the service must write eight bytes for code 27.
			return _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeCallback(IDownloadListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// removeCallback (28) and addListener (29) pass the listener the same way. A binder
			// keeps its identity across the trip, so the service can match a later removal against
			// an earlier registration, provided the same listener object is passed both times.
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			this.remote.transact(28, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addListener(IDownloadListener listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			this.remote.transact(29, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onDownloadProgress(DownloadFile downloadFile, int progress, int total) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// A null downloadFile sends only the 0 marker, and progress and total then follow
			// right after it. With a file present, they follow its fields instead. The service
			// tells the two layouts apart only by that first int.
			if (downloadFile != null) {
				_data.writeInt(1);
				downloadFile.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeInt(progress);
			_data.writeInt(total);
			this.remote.transact(30, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getDownloadPercent(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(31, _data, _reply, 0);
			_reply.readException();
			// Reads one int as the result. onDownloadProgress above returns nothing, so a
			// percentage is available only through this call.
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void replacePendingTask(ParamsWrapper paramsWrapper) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			if (paramsWrapper != null) {
				_data.writeInt(1);
				paramsWrapper.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Code 32 carries only the marked wrapper and returns nothing beyond the status
			// header.
			this.remote.transact(32, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelPreload() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Codes 33, 34 and 35 each carry only the token, so these three calls differ solely by
			// code number.
			this.remote.transact(33, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopPlayDownload() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(34, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelPlayDownload() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(35, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeItem(ParamsWrapper paramsWrapper) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			if (paramsWrapper != null) {
				_data.writeInt(1);
				// The same presence-marker encoding as startDownload, under code 36. containsItem
				// below reuses it under code 37 and adds a boolean result.
				paramsWrapper.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			this.remote.transact(36, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean containsItem(ParamsWrapper paramsWrapper) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			if (paramsWrapper != null) {
				_data.writeInt(1);
				paramsWrapper.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			this.remote.transact(37, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopPlay() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Codes 38 to 40 are also token-only requests, distinguished only by number.
			this.remote.transact(38, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelPendingPlay() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(39, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelPlayTask() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(40, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void downloadSongByHash(String first, String second, String third, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Three strings then one int, all in parameter order. Null strings are legal and are
			// read back as null.
			_data.writeString(first);
			_data.writeString(second);
			_data.writeString(third);
			_data.writeInt(type);
			this.remote.transact(41, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void playMusic(String first, String second, String third, String fourth, int type, int flag) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Four strings followed by two ints, so playMusic(a, b, c, d, 2, 0) ends the request
			// with 2 then 0. The service must read them in this order under code 42.
			_data.writeString(first);
			_data.writeString(second);
			_data.writeString(third);
			_data.writeString(fourth);
			_data.writeInt(type);
			_data.writeInt(flag);
			this.remote.transact(42, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void retryPlayMusic() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// No arguments. Whatever this retries is state the service keeps from earlier calls.
			this.remote.transact(43, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void queuePreloadTask(String first, String second, String third, String fourth, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The layout matches playMusic minus the final flag int. Code 44 tells the service to
			// expect one int fewer.
			_data.writeString(first);
			_data.writeString(second);
			_data.writeString(third);
			_data.writeString(fourth);
			_data.writeInt(type);
			this.remote.transact(44, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void retryDownloadFile(DownloadFile downloadFile, boolean state) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The file's marker and fields come first, then the boolean as 1 or 0. With a null
			// file, that int sits directly after the 0 marker.
			if (downloadFile != null) {
				_data.writeInt(1);
				downloadFile.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeInt(state ? 1 : 0);
			this.remote.transact(45, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean downloadSong(KGSong song, String key, int type, int quality, boolean flag) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The song's marker and fields come first, then key, type, quality and the flag. For
			// example, downloadSong(song, key, 1, 2, true) ends the request with the ints 1, 2, 1.
			if (song != null) {
				_data.writeInt(1);
				song.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			_data.writeString(key);
			_data.writeInt(type);
			_data.writeInt(quality);
			_data.writeInt(flag ? 1 : 0);
			this.remote.transact(46, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean downloadSongs(KGSong[] songs, String key, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The typed-array layout is the same as in cacheSongUrls: a length or -1, then a
			// marker and fields per slot. The key and type follow it.
			_data.writeTypedArray(songs, 0);
			_data.writeString(key);
			_data.writeInt(type);
			this.remote.transact(47, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cacheSongUrl(String key, NetSongUrlInfo netSongUrlInfo) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			// Here the key comes before the object, the reverse of downloadSong, where the object
			// leads. Each code's order is fixed on its own.
			if (netSongUrlInfo != null) {
				_data.writeInt(1);
				netSongUrlInfo.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			this.remote.transact(48, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void clearUrlCache() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(49, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addSongsToUrlCache(KGSong[] songs) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeTypedArray(songs, 0);
			this.remote.transact(50, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getUrlCacheSongCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(51, _data, _reply, 0);
			_reply.readException();
			// Returns a bare int under code 51. clearUrlCache and addSongsToUrlCache above carry
			// no result.
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void clearCachedBitmap() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(52, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public Bitmap getCoverBitmap() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(53, _data, _reply, 0);
			_reply.readException();
			// After the presence marker, the Bitmap is rebuilt through its own creator. A 0 marker
			// yields null.
			return _reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setPlaySuccessNotified(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Setter and getter form a pair under codes 54 and 55. The value lives in the service,
			// so a proxy in another process sees the same flag.
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(54, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isPlaySuccessNotified() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(55, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public long queryCachedSize(String first, String second, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			_data.writeInt(type);
			this.remote.transact(56, _data, _reply, 0);
			_reply.readException();
			// Two strings and an int go out, and a long comes back. The service must write a long
			// for code 56.
			return _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void saveSongsToFavorites(KGSong[] songs) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeTypedArray(songs, 0);
			this.remote.transact(57, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopOfflineTasks(KGSong[] songs, int index, long position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The typed array comes first, then the index int and the position long. The array's
			// variable length means the service can find the two numbers only after reading the
			// whole array.
			_data.writeTypedArray(songs, 0);
			_data.writeInt(index);
			_data.writeLong(position);
			this.remote.transact(58, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void pauseDownload(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(path);
			this.remote.transact(59, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String findTaskKeyByHash(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(60, _data, _reply, 0);
			_reply.readException();
			// The result string can be null when the service writes none.
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String[] getTaskKeys(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(index);
			this.remote.transact(61, _data, _reply, 0);
			_reply.readException();
			// createStringArray returns null for a -1 length. getTaskPaths below uses the same
			// encoding under code 62.
			return _reply.createStringArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String[] getTaskPaths(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(index);
			this.remote.transact(62, _data, _reply, 0);
			_reply.readException();
			return _reply.createStringArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void decrementPendingCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Token-only request under code 63. Any counting it affects happens on the service
			// side.
			this.remote.transact(63, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addPendingOperations(List list, String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// writeTypedList writes the list size, or -1 for null, then each element as a 1 marker
			// plus its writeToParcel output, or a 0 for null. In this package the queued database
			// operations are KGContentProviderOperation objects, which write their wrapped
			// ContentProviderOperation with writeParcelable.
			_data.writeTypedList(list);
			_data.writeString(name);
			this.remote.transact(64, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public long[] applyPendingOperations(String first, String second) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			this.remote.transact(65, _data, _reply, 0);
			_reply.readException();
			// The result comes back through createLongArray, so it is null when the service wrote
			// a null array.
			return _reply.createLongArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void quitService() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Code 66 carries only the token. Once the service's process is gone, later calls on
			// this proxy throw RemoteException from transact.
			this.remote.transact(66, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void logStatisticsEvent(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(67, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setChinaIpFlag(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Setter under code 68, with its getter under code 69 just below. The flag travels as
			// 1 or 0.
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(68, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isChinaIpFlag() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(69, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isTransferring() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(70, _data, _reply, 0);
			_reply.readException();
			// The result is a bare int turned into a boolean, as above.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startUsbTransfer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(71, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startWirelessTransfer(String key, int quality) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// A string then an int go out, in that order, under code 72.
			_data.writeString(key);
			_data.writeInt(quality);
			this.remote.transact(72, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopTransfer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(73, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void updateTransferNotification(int mode, boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// Mode first, then the boolean as 1 or 0. For example, (3, true) sends 3 then 1.
			_data.writeInt(mode);
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(74, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public PcMusic[] getPcMusics() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(75, _data, _reply, 0);
			_reply.readException();
			// createTypedArray reads the length and returns null for -1. For each slot it builds a
			// PcMusic with that creator, or leaves null where a 0 marker stands.
			return _reply.createTypedArray(PcMusic.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getTransferProgress() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(76, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getTransferMode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(77, _data, _reply, 0);
			_reply.readException();
			// getTransferMode and getTransferServerAddress (codes 77 and 78) each return a string
			// that may be null.
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getTransferServerAddress() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(78, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getTransferSuccessCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(79, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getPendingDownloadCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(80, _data, _reply, 0);
			_reply.readException();
			// Code 80 returns a bare int, read after the status header.
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startTraffic(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// One int under code 81. stopTraffic below sends the same int plus a long.
			_data.writeInt(index);
			this.remote.transact(81, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stopTraffic(int index, long position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The int is written before the long, and code 82 is the highest in this proxy. A new
			// method would take 83 on both sides.
			_data.writeInt(index);
			_data.writeLong(position);
			this.remote.transact(82, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
