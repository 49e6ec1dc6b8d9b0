/*
 * Sends each playback and lyric call across a binder to another process and turns the reply into
 * the Java result the caller gets. Each method takes a fresh request and reply Parcel from the
 * pool, stamps the same descriptor string, writes its arguments and posts one fixed transaction
 * code; the codes run from 1 to 58, one per method in the order the methods appear. The code alone
 * tells the receiving side which method was called and which argument layout follows. Flags 0 make
 * every call synchronous, so the calling thread waits until the other process replies. The only
 * state is the IBinder given at construction, and nothing is cached, so each getter costs one
 * round trip.
 */
package com.zaltatro.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Client-side proxy for the IForeProcess binder interface, written like BackProcessProxy: the
 * interface token, the arguments in declared order, transact with the method's code,
 * readException, then the return value. ForeProcessStub reads each code in the same order.
 */
class ForeProcessProxy implements PlaybackRemote {
	/**
	 * The binder of the remote object. Every transaction goes through it and asBinder hands it
	 * back, so it must belong to an object that answers these codes under this descriptor.
	 */
	private IBinder remote;

	/**
	 * Stores the binder exactly as given and checks nothing, so a wrong binder shows up only at
	 * the first call, when transact or readException fails.
	 */
	ForeProcessProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the wrapped binder itself rather than this proxy, so callers can compare proxies by
	 * binder or watch the remote process through it.
	 */
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void releaseLyric() throws RemoteException {
		// Both parcels come from the Parcel pool. The finally block returns them even when
		// transact or readException throws, so a failed call still releases both.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The descriptor goes first so the receiving side can check it before it reads any
			// argument. The same literal is repeated in every method and must match the remote
			// side's descriptor character for character.
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// Code 1 carries no arguments after the token. Flags 0 make this a two-way call that
			// waits for the reply rather than a one-way call.
			this.remote.transact(1, _data, _reply, 0);
			// readException reads the header the remote side puts at the start of the reply and
			// rethrows a remote failure here, so each getter must call it before reading its
			// return value.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setLyricData(LyricData data) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// A nullable object travels as a presence int followed by its own fields: 1 and then
			// writeToParcel, or only 0 for null. This lets the receiver decide whether to rebuild
			// a LyricData or pass null.
			if (data != null) {
				_data.writeInt(1);
				// Flags 0 tell writeToParcel that the object is written as an argument, not as a
				// return value.
				data.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			// Code 2, sent after the presence flag and, when the flag is 1, the object's fields.
			this.remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void updateLyricTime(long time) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// The time goes out as a 64-bit long and must be read back as a long. Reading it as an
			// int would misread the value.
			_data.writeLong(time);
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getPlayState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(4, _data, _reply, 0);
			_reply.readException();
			// The play state is the first int in the reply after the exception header. What each
			// value means is up to the remote implementation.
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setPlayMode(int mode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// The mode is sent as a plain int with no range check here, so any value reaches the
			// other side unchanged.
			_data.writeInt(mode);
			this.remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getArtistName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(6, _data, _reply, 0);
			_reply.readException();
			// writeString and readString carry null, so a missing artist name on the remote side
			// reaches the caller as null.
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Setters and getters take turns in the numbering, for example 7 sets a song path and 8 reads
	 * a song name. Each code is tied to one method, so a new method needs the next free code, 59,
	 * on both sides.
	 */
	@Override
	public void setSongPath(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(path);
			this.remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getSongName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * setPath and setSongPath both send one string, under codes 9 and 7, so the receiver tells
	 * them apart only by the code.
	 */
	@Override
	public void setPath(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(path);
			this.remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getNickname() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(10, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 11 writes the nickname as a single string. The reply carries only the exception header,
	 * so nothing follows readException.
	 */
	@Override
	public void setNickname(String nickname) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(nickname);
			this.remote.transact(11, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getAvatarUrl() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(12, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setAvatarUrl(String avatarUrl) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(avatarUrl);
			this.remote.transact(13, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getFileName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(14, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The hash is written as given, so null or mixed case reaches the remote side unchanged.
	 */
	@Override
	public void setHash(String hash) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(hash);
			this.remote.transact(15, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getCoverUrl() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(16, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 17 sets the file name, and getFileName reads it back under code 14. Each direction has
	 * its own code.
	 */
	@Override
	public void setFileName(String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(name);
			this.remote.transact(17, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getLyricFile() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(18, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setCoverUrl(String url) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(url);
			this.remote.transact(19, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 20 returns the song id as a string, possibly null, straight from the reply.
	 */
	@Override
	public String getSongId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(20, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setLyricFile(String file) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(file);
			this.remote.transact(21, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getQuality() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(22, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setSongId(String id) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(id);
			this.remote.transact(23, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setQuality(String quality) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(quality);
			this.remote.transact(24, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setBitrate(String bitrate) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(bitrate);
			this.remote.transact(25, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 26 sends the format string. Only the code and the position of the one string reach the
	 * other side.
	 */
	@Override
	public void setFormat(String format) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(format);
			this.remote.transact(26, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setSource(String source) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(source);
			this.remote.transact(27, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setUrl(String url) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(url);
			this.remote.transact(28, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setExtra(String extra) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(extra);
			this.remote.transact(29, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setTitle(String title) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(title);
			this.remote.transact(30, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setSinger(String singer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(singer);
			this.remote.transact(31, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 32 writes one string. Its parameter name is not sent; only the code and the string's
	 * position matter.
	 */
	@Override
	public void setGenre(String title) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(title);
			this.remote.transact(32, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 33, with the same single-string layout as the setters before it.
	 */
	@Override
	public void setTag(String singer) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(singer);
			this.remote.transact(33, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setNote(String title) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(title);
			this.remote.transact(34, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The song fields read by codes 35 to 45 all come back as strings, bitrate included, so any
	 * parsing into numbers is left to the caller.
	 */
	@Override
	public String getBitrate() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(35, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getFormat() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(36, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getSource() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(37, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getUrl() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(38, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getExtra() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(39, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getTitle() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(40, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getSinger() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(41, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getGenre() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(42, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getTag() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(43, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getNote() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(44, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Code 45 reads the status text that setStatus sends under code 52.
	 */
	@Override
	public String getStatus() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(45, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setShuffleEnabled(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// A boolean travels as an int, 1 for true and 0 for false, because no boolean type is
			// written. The boolean getters decode the reply the same way.
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(46, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isReady() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(47, _data, _reply, 0);
			_reply.readException();
			// Any nonzero int reads as true. A reply of 2 would still mean ready, and only 0 means
			// not ready.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setRepeatEnabled(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(48, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isBuffering() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(49, _data, _reply, 0);
			_reply.readException();
			// Same decoding under code 49: the remote side's int is true whenever it is not 0.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setMuted(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(50, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isOnline() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(51, _data, _reply, 0);
			_reply.readException();
			// Code 51 answers with an int in the same 0-or-nonzero form, read after the exception
			// header.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setStatus(String text) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// The text goes under code 52, apart from getStatus at 45, so the two directions never
			// share a code.
			_data.writeString(text);
			this.remote.transact(52, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getCurrentLyric() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(53, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setPaused(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// Code 54 uses the same 1/0 encoding. What pausing does is decided on the remote side.
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(54, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isSeekable() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			this.remote.transact(55, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void recordSetting(String key, String info) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// Two strings are written, key first and then info. A Parcel has no field names, so
			// the receiver must read them in this order or the two values swap.
			_data.writeString(key);
			_data.writeString(info);
			this.remote.transact(56, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean checkPath(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			_data.writeString(path);
			this.remote.transact(57, _data, _reply, 0);
			_reply.readException();
			// The result of the path check is the int after the exception header, and nonzero
			// means true.
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setLyricPath(String path, String title) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.zaltatro.framework.service.IForeProcess");
			// Path first, then title, under code 58, the last and highest code this proxy sends.
			_data.writeString(path);
			_data.writeString(title);
			this.remote.transact(58, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
