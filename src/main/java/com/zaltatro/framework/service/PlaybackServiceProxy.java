/*
 * Sends each playback-service call to another process as one synchronous Binder transaction on the
 * stored binder. Every method takes a request and a reply Parcel from the pool and writes the
 * interface token, then its arguments. It calls transact with its own fixed code from 1 to 165,
 * lets readException rethrow any failure the service reported, and reads the result if there is
 * one. Both parcels are recycled in a finally block. The binder is the only state and is set once
 * in the constructor. No call order is enforced here, and each call blocks its thread until the
 * service answers.
 */
package com.zaltatro.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.framework.scan.AudioInfo;
import com.zaltatro.framework.service.entity.PlayErrorInfo;

/**
 * Client-side proxy for the IKugouPlaybackService binder interface, written like BackProcessProxy:
 * the interface token, then the arguments in declared order, then transact with the method's code,
 * then readException, then the return value. PlaybackServiceStub reads each code in the same order.
 */
class PlaybackServiceProxy implements IKugouPlaybackService {
	/**
	 * Binder of the service in the other process. Every method transacts on it, and only the
	 * constructor assigns it.
	 */
	private IBinder remote;

	/**
	 * No null or liveness check is made here. A null binder fails with a NullPointerException on
	 * the first call, and a binder whose process has died makes transact throw a RemoteException.
	 */
	PlaybackServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the wrapped binder itself, so callers can pass it on to other processes or attach a
	 * death recipient to it.
	 */
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void setListener(PlaybackRemote rb) throws RemoteException {
		// Both parcels come from a shared pool and must be handed back. The finally block recycles
		// them whether transact, readException or a read throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token goes first and must be the exact descriptor the receiving side checks
			// before it reads any argument; every method here writes the same string.
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeStrongBinder(rb != null ? rb.asBinder() : null);
			// Flag 0 makes this a two-way call: the calling thread waits until the service has run
			// the method and written its reply.
			this.remote.transact(1, data, reply, 0);
			// Reads the status at the head of the reply and rethrows an exception the service
			// reported, so a remote failure is not taken for success. In methods that return a
			// value it must come before the result is read, because the status sits in front of
			// it.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void openQueue(KGSong[] infos, int position, boolean forceShuffle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			// A null array is written as length -1 with no elements, while an empty one is written
			// as length 0, so the two stay distinct on the other side.
			data.writeTypedArray(infos, 0);
			data.writeInt(position);
			// Booleans travel as int 1 or 0, here and in every other method with a boolean
			// argument.
			data.writeInt(forceShuffle ? 1 : 0);
			this.remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setQueuePosition(int index) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(index);
			this.remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int getPlayState() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(4, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isPlaybackActive() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(5, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 6 to 11 send only the token and read nothing after the status, so the caller learns
	 * only whether the service threw.
	 */
	@Override
	public void stopPlayback() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(6, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void pause() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(7, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void play() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(8, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 9, distinct from play (code 8); the two requests have the same empty layout, so only
	 * the code selects which handler runs.
	 */
	@Override
	public void playFromBeginning() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(9, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void playNext() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(10, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 11. No queue data is sent; the service acts on whatever queue it already holds.
	 */
	@Override
	public void notifyQueueChanged() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(11, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 12. The value is read with readLong, so the service must write a long at this point, or
	 * the returned number will be wrong.
	 */
	@Override
	public long getCurrentSongId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(12, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 13, read as a long. getPlaylistId (code 156) is a separate call that reads an int.
	 */
	@Override
	public long getCurrentPlaylistId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(13, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 14, read as a long; getDuration uses the separate code 23.
	 */
	@Override
	public long getDurationOrEstimate() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(14, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 15. Sends the target as an int and returns the reply int as a boolean. Positions above
	 * Integer.MAX_VALUE cannot be sent here, although getPosition returns a long.
	 */
	@Override
	public boolean seekTo(int position) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(position);
			this.remote.transact(15, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 16. Nothing is sent besides the token and nothing is returned.
	 */
	@Override
	public void clearMediaSurface() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(16, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 17; enterLoadingRadio is code 163 and isLoadingRadio is code 164.
	 */
	@Override
	public void exitLoadingRadio() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(17, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 18 to 22 each return one string. readString yields null when the service wrote a null
	 * string, so callers must allow for null.
	 */
	@Override
	public String getCurrentTrack() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(18, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentAlbum() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(19, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentSongSource() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(20, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentMime() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(21, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentTitle() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(22, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 23, read as a long.
	 */
	@Override
	public long getDuration() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(23, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 24. Like the other string getters, a null in the reply comes back as null.
	 */
	@Override
	public String getCurrentArtist() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(24, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentAlbumName() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(25, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 26, read as a long. removeSongById sends a rank as a long too.
	 */
	@Override
	public long getCurrentSongRank() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(26, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 27. It has the same layout as addSongs (code 56): song array, then flag. Only the code
	 * tells the service which method to run, so exchanging the two codes would silently call the
	 * other method.
	 */
	@Override
	public void enqueue(KGSong[] infos, boolean needResetPlay) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeTypedArray(infos, 0);
			data.writeInt(needResetPlay ? 1 : 0);
			this.remote.transact(27, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 28. createTypedArray reads a length and builds each KGSong with its CREATOR. A length
	 * of -1 gives null, so callers must handle both null and an empty array.
	 */
	@Override
	public KGSong[] getQueueSongs() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(28, data, reply, 0);
			reply.readException();
			return reply.createTypedArray(KGSong.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 29. Writes startPos, then len, for example 10 then 20. The reply is decoded the same
	 * way as in getQueueSongs, including null for length -1.
	 */
	@Override
	public KGSong[] getSongsRange(int startPos, int len) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(startPos);
			data.writeInt(len);
			this.remote.transact(29, data, reply, 0);
			reply.readException();
			return reply.createTypedArray(KGSong.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 30. index1 is written before index2 and nothing is returned; exchanging the two writes
	 * would exchange their roles on the receiving side.
	 */
	@Override
	public void moveQueueItem(int index1, int index2) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(index1);
			data.writeInt(index2);
			this.remote.transact(30, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 31. Writes the index, then the flag as 1 or 0; for example, index 4 with a reset gives
	 * 4, 1.
	 */
	@Override
	public void playAt(int index, boolean needResetPlay) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(index);
			data.writeInt(needResetPlay ? 1 : 0);
			this.remote.transact(31, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 32, returns a string; getCurrentAudioPath is a separate call with code 130.
	 */
	@Override
	public String getCurrentPath() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(32, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 33, read as a long.
	 */
	@Override
	public long getPosition() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(33, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 34. start and end are sent as given; whether end is inclusive is decided by the
	 * service. The returned int is whatever the service writes after the status.
	 */
	@Override
	public int removeRange(int start, int end) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(start);
			data.writeInt(end);
			this.remote.transact(34, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 35. id and rank are both longs, written in that order, and the reply is one int.
	 */
	@Override
	public int removeSongById(long id, long rank) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeLong(id);
			data.writeLong(rank);
			this.remote.transact(35, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 36. Only the token is sent and one int is read back.
	 */
	@Override
	public int getErrorCount() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(36, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 37. The int read back can be compared with getQueueSize (code 52), but each comes from
	 * its own transaction, so the queue may change between the two calls.
	 */
	@Override
	public int getQueuePosition() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(37, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 38. There are no arguments and no result; only an exception from the service is
	 * reported.
	 */
	@Override
	public void startBuffering() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(38, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 39 and 40 both decode a boolean from the reply int; any nonzero value gives true.
	 */
	@Override
	public boolean isNetPlaying() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(39, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isNetBuffering() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(40, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 41, read as a long; setDownloadedSize (code 50) sends an int.
	 */
	@Override
	public long getDownloadedSize() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(41, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 42, read as a long; setTotalSize (code 49) sends an int.
	 */
	@Override
	public long getTotalSize() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(42, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 43; getCurrentHashValue is the separate code 51.
	 */
	@Override
	public String getCurrentHash() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(43, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 44. The mode int is sent unchanged; getPlayMode uses code 126.
	 */
	@Override
	public void setPlayMode(int mode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(mode);
			this.remote.transact(44, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 45 and 46 form a pair: this one reads an int, and setMusicType sends one.
	 */
	@Override
	public int getMusicType() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(45, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setMusicType(int value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(value);
			this.remote.transact(46, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 47, decoded from the reply int; setMiniLyricShown is code 117.
	 */
	@Override
	public boolean isMiniLyricShown() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(47, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean hasSongInfo() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(48, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 49. One int is sent, and nothing comes back beyond the status.
	 */
	@Override
	public void setTotalSize(int size) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(size);
			this.remote.transact(49, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setDownloadedSize(int size) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(size);
			this.remote.transact(50, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 51, returns a string that may be null.
	 */
	@Override
	public String getCurrentHashValue() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(51, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 52. One int is read after the status.
	 */
	@Override
	public int getQueueSize() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(52, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 53; setBassBoost sends the same single int under code 125, and only the code tells the
	 * two calls apart.
	 */
	@Override
	public void saveBassBoost(int value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(value);
			this.remote.transact(53, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 54. Only the token is sent, and the reply int is returned as a boolean.
	 */
	@Override
	public boolean cacheNextSong() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(54, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 55. Writes the song array and the shuffle flag but no start index, unlike openQueue
	 * (code 2).
	 */
	@Override
	public void setQueue(KGSong[] infos, boolean forceShuffle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeTypedArray(infos, 0);
			data.writeInt(forceShuffle ? 1 : 0);
			this.remote.transact(55, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 56. A null infos array goes out as length -1, like the other song arrays here.
	 */
	@Override
	public void addSongs(KGSong[] infos, boolean needResetPlay) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeTypedArray(infos, 0);
			data.writeInt(needResetPlay ? 1 : 0);
			this.remote.transact(56, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 57. One int is read after the status.
	 */
	@Override
	public int getRetryMode() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(57, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 58. The preset index is sent unchanged and nothing is read back.
	 */
	@Override
	public void setEqPreset(int index) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(index);
			this.remote.transact(58, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 59. A null path is written as a null string and reaches the service as null. The reply
	 * int is returned as a boolean.
	 */
	@Override
	public boolean playFile(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			this.remote.transact(59, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 60, decoded like getQueueSongs; the result may be null.
	 */
	@Override
	public KGSong[] getRecentSongs() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(60, data, reply, 0);
			reply.readException();
			return reply.createTypedArray(KGSong.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 61. The notify flag is sent as 1 or 0; stopAndClearQueue (code 155) has the same
	 * layout.
	 */
	@Override
	public void clearQueue(boolean notify) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(notify ? 1 : 0);
			this.remote.transact(61, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 62. The reply int is compared with 0 to give the boolean.
	 */
	@Override
	public boolean isAbnormalStopped() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(62, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 63. writeIntArray writes the length and then each element: {3, -2, 0} becomes 3, 3, -2,
	 * 0, and null becomes -1.
	 */
	@Override
	public void setEqualizerBands(int[] bands) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeIntArray(bands);
			this.remote.transact(63, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 64; resetAndPlay is code 71 and resetMediaPlayer is code 84.
	 */
	@Override
	public void reset() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(64, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 65, returns a string that may be null.
	 */
	@Override
	public String getCurrentExtName() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(65, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 66 to 68 each return a boolean decoded from one reply int.
	 */
	@Override
	public boolean isCurrentStreamable() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(66, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isRadioMusicType() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(67, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isCurrentDownloaded() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(68, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 69. Writes the long id, then the name string, which may be null.
	 */
	@Override
	public void setQueueSongName(long id, String displayName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeLong(id);
			data.writeString(displayName);
			this.remote.transact(69, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 70. A nullable parcelable is sent as a presence flag: 0 alone for null, or 1 followed
	 * by the fields from writeToParcel. The flag must come first, because the receiving side needs
	 * it to know whether fields follow.
	 */
	@Override
	public void reportPlayError(PlayErrorInfo info) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			if (info != null) {
				data.writeInt(1);
				info.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.remote.transact(70, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 71. There are no arguments and no result.
	 */
	@Override
	public void resetAndPlay() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(71, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 72. writeLongArray writes the count, then each id: {5, 7} becomes 2, 5, 7, and null
	 * becomes -1. The reply is one int.
	 */
	@Override
	public int removeSongsById(long[] ids) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeLongArray(ids);
			this.remote.transact(72, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 73. writeStringArray uses the same count-then-elements layout, so {"a", "b"} becomes 2,
	 * "a", "b"; a null entry is sent as a null string.
	 */
	@Override
	public int removeSongsByHash(String[] hashs) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeStringArray(hashs);
			this.remote.transact(73, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 74. The title string is sent and may be null.
	 */
	@Override
	public void setCurrentTrackName(String title) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(title);
			this.remote.transact(74, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void saveAndSetSequence() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(75, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 76. There are no arguments and no result.
	 */
	@Override
	public void resetIdleTimer() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(76, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 77. After the status the reply holds a flag. If it is 0, null is returned. If it is
	 * nonzero, an AudioInfo follows and its CREATOR reads it from the reply.
	 */
	@Override
	public AudioInfo getAudioInfo(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			this.remote.transact(77, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? (AudioInfo) AudioInfo.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 78; clearQueue (61) and stopAndClearQueue (155) carry a notify flag, but this call
	 * carries none.
	 */
	@Override
	public void clearQueueAndStop() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(78, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 79; reloadQueue is the separate code 119.
	 */
	@Override
	public void restoreQueue() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(79, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 80. The flag is sent as 1 or 0.
	 */
	@Override
	public void setStopAfterCurrent(boolean stop) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(stop ? 1 : 0);
			this.remote.transact(80, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void scheduleProgressUpdate() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(81, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 82. The MV goes out with the same presence flag as reportPlayError: 0 for null, or 1
	 * and its fields. The reply int becomes a boolean.
	 */
	@Override
	public boolean playMv(MV mv) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			if (mv != null) {
				data.writeInt(1);
				mv.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.remote.transact(82, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 83. If the service process ends while handling this, transact can throw a
	 * RemoteException instead of returning.
	 */
	@Override
	public void shutdownService() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(83, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void resetMediaPlayer() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(84, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 85, 95 and 146 each control the MV player and send only the token.
	 */
	@Override
	public void startMv() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(85, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 86. The position is sent as an int, like the MV times read by codes 87, 88 and 93.
	 */
	@Override
	public void seekMv(int position) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(position);
			this.remote.transact(86, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 87. MV duration is read as an int, while the audio duration from getDuration is a long.
	 */
	@Override
	public int getMvDuration() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(87, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int getMvPosition() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(88, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isMvPrepared() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(89, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 90. The int is returned exactly as the service wrote it; no clamping to 0–100 is done
	 * here.
	 */
	@Override
	public int getMvBufferPercent() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(90, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 91, 92, 94 and 97 each decode one boolean from the reply int.
	 */
	@Override
	public boolean isMvPlaying() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(91, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isMvStartPending() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(92, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 93. One int is read after the status.
	 */
	@Override
	public int getMvSeekPosition() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(93, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isPlayerReady() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(94, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void pauseMv() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(95, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 96. No surface object is sent, only the token.
	 */
	@Override
	public void setMvSurface() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(96, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isMvSystemBackend() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(97, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 98; this is a separate call from isNetBuffering (code 40).
	 */
	@Override
	public boolean isBuffering() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(98, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 99 and 100 each read one long.
	 */
	@Override
	public long getDecodePosition() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(99, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public long getFileSizePerSecond() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(100, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 101, a boolean; setMvMode is code 104 and sends the flag as 1 or 0.
	 */
	@Override
	public boolean isMvMode() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(101, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 102. The path is sent as a string, and the reply uses the presence flag: 0 gives null,
	 * and nonzero means a KGSong follows.
	 */
	@Override
	public KGSong findSongByPath(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			this.remote.transact(102, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? KGSong.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 103. The flag is sent as 1 or 0.
	 */
	@Override
	public void setHasMp3Played(boolean played) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(played ? 1 : 0);
			this.remote.transact(103, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setMvMode(boolean value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(value ? 1 : 0);
			this.remote.transact(104, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 105. The flag is sent as 1 or 0; nothing is returned.
	 */
	@Override
	public void setAutoPlayOnRestore(boolean value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(value ? 1 : 0);
			this.remote.transact(105, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 106. The reply int becomes a boolean.
	 */
	@Override
	public boolean isRepeatSingle() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(106, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 107, 109 and 113 return path strings, any of which may be null.
	 */
	@Override
	public String getLyricPath() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(107, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 108 reads the flag that setLyricChanging (code 111) sends, each in its own transaction.
	 */
	@Override
	public boolean isLyricChanging() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(108, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getAlbumArtPath() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(109, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 110, read as a long; getLyricOffset is the separate code 122.
	 */
	@Override
	public long getSavedLyricOffset() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(110, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setLyricChanging(boolean value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(value ? 1 : 0);
			this.remote.transact(111, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 112. The flag is sent as 1 or 0.
	 */
	@Override
	public void setLyricLoaded(boolean loaded) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(loaded ? 1 : 0);
			this.remote.transact(112, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getFullScreenArtPath() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(113, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 114. There are no arguments; the service decides what offset it stores.
	 */
	@Override
	public void saveLyricOffset() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(114, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 115, one long. setLyricOffset (code 121) has the same single-long layout, so only the
	 * code separates adding an offset from setting it.
	 */
	@Override
	public void addLyricOffset(long offset) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeLong(offset);
			this.remote.transact(115, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 116. The reply int becomes a boolean.
	 */
	@Override
	public boolean isFavorite() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(116, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setMiniLyricShown(boolean shown) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(shown ? 1 : 0);
			this.remote.transact(117, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 118, 120, 124 and 158 each send only the token and return nothing.
	 */
	@Override
	public void syncLyricPosition() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(118, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void reloadQueue() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(119, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void startLyricUpdates() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(120, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setLyricOffset(long offset) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeLong(offset);
			this.remote.transact(121, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public long getLyricOffset() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(122, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 123. The reply carries a binder rather than data. It is passed to
	 * BackProcessStub.asInterface, and that result is returned, including when the binder read is
	 * null.
	 */
	@Override
	public MusicPlaybackService getStatisticsConfig() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(123, data, reply, 0);
			reply.readException();
			return BackProcessStub.asInterface(reply.readStrongBinder());
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void pauseLyricViews() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(124, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setBassBoost(int value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(value);
			this.remote.transact(125, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 126. One int is read after the status.
	 */
	@Override
	public int getPlayMode() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(126, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 127 and 128 each send one int unchanged; any range check belongs to the service.
	 */
	@Override
	public void setSurroundSound(int mode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(mode);
			this.remote.transact(127, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setBalance(int balance) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(balance);
			this.remote.transact(128, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 129. The action string is sent as given and may be null.
	 */
	@Override
	public void broadcastAction(String action) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(action);
			this.remote.transact(129, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentAudioPath() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(130, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 131, one int; code 132 returns a string.
	 */
	@Override
	public int getCurrentQuality() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(131, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getCurrentSource() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(132, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 133. It is decoded like findSongByPath: a flag, then a KGSong only when the flag is
	 * nonzero, otherwise null.
	 */
	@Override
	public KGSong getCurrentSong() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(133, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? KGSong.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 134. There are no arguments and no result.
	 */
	@Override
	public void releaseScanner() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(134, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 135. Writes path, then isSkipShort, then needFile; a path with true and false becomes
	 * the string, 1, 0. The reply is one int.
	 */
	@Override
	public int scanFileIfNeeded(String path, boolean isSkipShort, boolean needFile) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			data.writeInt(isSkipShort ? 1 : 0);
			data.writeInt(needFile ? 1 : 0);
			this.remote.transact(135, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 136. Writes path and the flag, and reads a long back.
	 */
	@Override
	public long insertLocalSong(String path, boolean isSkipShort) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			data.writeInt(isSkipShort ? 1 : 0);
			this.remote.transact(136, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 137. There are no arguments and one int comes back.
	 */
	@Override
	public int flushPendingSongs() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(137, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 138. Five arguments go out in this exact order: path, isSkipShort as 1 or 0, sourceTag,
	 * category and sourceId. Both tag strings may be null, and the reply is one long.
	 */
	@Override
	public long scanAndSave(String path, boolean isSkipShort, String sourceTag, String category, int sourceId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			data.writeInt(isSkipShort ? 1 : 0);
			data.writeString(sourceTag);
			data.writeString(category);
			data.writeInt(sourceId);
			this.remote.transact(138, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 139. The path string is sent and nothing is read back.
	 */
	@Override
	public void scanMediaFile(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			this.remote.transact(139, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void importPcScanList() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(140, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 141. Writes the long id, then name, then path; the counterpart flushRestoredSongs is
	 * code 142.
	 */
	@Override
	public void queueRestoredSong(long id, String name, String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeLong(id);
			data.writeString(name);
			data.writeString(path);
			this.remote.transact(141, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int flushRestoredSongs() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(142, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 143. One path goes out and one int comes back.
	 */
	@Override
	public int scanFileDirect(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeString(path);
			this.remote.transact(143, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 144. The reply int becomes a boolean.
	 */
	@Override
	public boolean isScanning() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(144, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 145. It is decoded like the song arrays, but each element is built by
	 * SpecialFileInfo.CREATOR; length -1 gives null.
	 */
	@Override
	public SpecialFileInfo[] getSpecialFiles() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(145, data, reply, 0);
			reply.readException();
			return reply.createTypedArray(SpecialFileInfo.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void closeMv() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(146, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 147. There are no arguments and no result.
	 */
	@Override
	public void clearSpecialFiles() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(147, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 148. The channel is sent with a presence flag, 0 for null or 1 followed by its fields.
	 */
	@Override
	public void setChannel(Channel channel) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			if (channel != null) {
				data.writeInt(1);
				channel.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.remote.transact(148, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 149. The reply holds a flag, then a Channel only when the flag is nonzero; otherwise
	 * null is returned.
	 */
	@Override
	public Channel getCurrentChannel() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(149, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? Channel.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 150 and 151 read and send the same readiness flag in separate transactions.
	 */
	@Override
	public boolean isChannelReady() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(150, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setChannelReady(boolean ready) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(ready ? 1 : 0);
			this.remote.transact(151, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 152. Nothing is sent besides the token.
	 */
	@Override
	public void resetChannelTimer() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(152, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 153 and 154 form a pair with identical empty layouts, so only the code separates
	 * register from unregister.
	 */
	@Override
	public void registerShakeDetector() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(153, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterShakeDetector() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(154, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 155. The notify flag is sent as 1 or 0.
	 */
	@Override
	public void stopAndClearQueue(boolean notify) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			data.writeInt(notify ? 1 : 0);
			this.remote.transact(155, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 156, read as an int; getCurrentPlaylistId (code 13) reads a long.
	 */
	@Override
	public int getPlaylistId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(156, data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 157. There are no arguments and no result.
	 */
	@Override
	public void rememberPositionAndStop() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(157, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void stopLyricUpdates() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(158, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Codes 159 and 160 each decode one boolean from the reply int.
	 */
	@Override
	public boolean isNetPreparing() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(159, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isNetBufferedNotPrepared() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(160, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 161. Only the token is sent.
	 */
	@Override
	public void markPrepared() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(161, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 162. There are no arguments and no result.
	 */
	@Override
	public void cancelNotification() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(162, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 163; exitLoadingRadio is code 17.
	 */
	@Override
	public void enterLoadingRadio() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(163, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isLoadingRadio() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(164, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Code 165, the highest in use. A new method needs a code not already taken here, and the
	 * service side must use the same number.
	 */
	@Override
	public boolean selectMvBackend() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.zaltatro.framework.service.IKugouPlaybackService");
			this.remote.transact(165, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
