package com.zaltatro.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.framework.download.DownloadFile;

/**
 * Client-side proxy for the IDownloadListener binder interface, written like BackProcessProxy:
 * the interface token, the file (presence flag, then its parcel) and the status, then transact
 * with the method's code (DownloadListenerStub reads them back in the same order).
 */
class DownloadListenerProxy implements IDownloadListener {
	private static final String DESCRIPTOR = "com.zaltatro.framework.service.IDownloadListener";
	private IBinder remote;

	DownloadListenerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void onDownloadStarted(DownloadFile file, int status) throws RemoteException {
		transact(1, file, status);
	}

	@Override
	public void onDownloadFinished(DownloadFile file, int status) throws RemoteException {
		transact(2, file, status);
	}

	private void transact(int code, DownloadFile file, int status) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (file != null) {
				data.writeInt(1);
				file.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			data.writeInt(status);
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
