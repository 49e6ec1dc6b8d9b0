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
	private static final String DESCRIPTOR = "com.zaltatro.framework.service.IKugouBackgroundService";
	private IBinder remote;

	KugouBackgroundServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void playUrl(String url) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(url);
			this.remote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void play() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setOption(int option, boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(option);
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(4, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void playSongs(KGSong[] songs) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeTypedArray(songs, 0);
			this.remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void pause() throws RemoteException {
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
	public void setShuffle(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String buildSongUrl(String first, String second, long value, String third) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			_data.writeLong(value);
			_data.writeString(third);
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void seek(long position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeLong(position);
			this.remote.transact(9, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public long[] getSongIds(String first, String second) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			this.remote.transact(10, _data, _reply, 0);
			_reply.readException();
			return _reply.createLongArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getSongUrl(String first, String second) throws RemoteException {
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
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			this.remote.transact(12, _data, _reply, 0);
			_reply.readException();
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
	public boolean startPlayWithCallback(ParamsWrapper paramsWrapper, IDownloadListener listener) throws RemoteException {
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
			_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
			this.remote.transact(14, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean startPlayWith(ParamsWrapper paramsWrapper) throws RemoteException {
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
	public int getTrackStatus(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void deleteFile(String path) throws RemoteException {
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
	public void setPath(String key) throws RemoteException {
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
	public void setCoverPath(String path) throws RemoteException {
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
	public boolean isCached(String key) throws RemoteException {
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
	public boolean isDownloading(String key) throws RemoteException {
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
	public int addCallback(IDownloadListener listener, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public long getDuration() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(27, _data, _reply, 0);
			_reply.readException();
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
	public int getErrorCode(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(31, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void enqueue(ParamsWrapper paramsWrapper) throws RemoteException {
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
			this.remote.transact(32, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void next() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(33, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void previous() throws RemoteException {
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
	public void stop() throws RemoteException {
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
	public void release() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(38, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void clearQueue() throws RemoteException {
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
	public void refresh() throws RemoteException {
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
	public void addToPlaylist(String first, String second, String third, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void addSongDetail(String first, String second, String third, String fourth, int type, int flag) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void resume() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(43, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addSongInfo(String first, String second, String third, String fourth, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void setDownloadState(DownloadFile downloadFile, boolean state) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void reset() throws RemoteException {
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
	public void insertSongs(KGSong[] songs) throws RemoteException {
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
	public int getBufferPercent() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(51, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void save() throws RemoteException {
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
			return _reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setMute(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(54, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean hasNext() throws RemoteException {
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
	public long startDownloadTask(String first, String second, int type) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			_data.writeInt(type);
			this.remote.transact(56, _data, _reply, 0);
			_reply.readException();
			return _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeSongs(KGSong[] songs) throws RemoteException {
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
	public void playSongsAt(KGSong[] songs, int index, long position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void setDataSource(String path) throws RemoteException {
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
	public String getLyricText(String key) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(key);
			this.remote.transact(60, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String[] getFileNames(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(index);
			this.remote.transact(61, _data, _reply, 0);
			_reply.readException();
			return _reply.createStringArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String[] getNames(int index) throws RemoteException {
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
	public void skipForward() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(63, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setPlaylist(List list, String name) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public long[] getAlbumIds(String first, String second) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(first);
			_data.writeString(second);
			this.remote.transact(65, _data, _reply, 0);
			_reply.readException();
			return _reply.createLongArray();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void skipBackward() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(66, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeSong(String key) throws RemoteException {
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
	public void setAutoNext(boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(enabled ? 1 : 0);
			this.remote.transact(68, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isRepeating() throws RemoteException {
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
	public boolean isShuffling() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(70, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt() != 0;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void lockScreen() throws RemoteException {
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
	public void setQuality(String key, int quality) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
	public void unlockScreen() throws RemoteException {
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
	public void setRepeat(int mode, boolean enabled) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
			return _reply.createTypedArray(PcMusic.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getPlayedCount() throws RemoteException {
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
	public String getCurrentTitle() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(77, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String getCurrentArtist() throws RemoteException {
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
	public int getVolume() throws RemoteException {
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
	public int getPlayMode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			this.remote.transact(80, _data, _reply, 0);
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setIndex(int index) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(index);
			this.remote.transact(81, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void seekTo(int index, long position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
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
