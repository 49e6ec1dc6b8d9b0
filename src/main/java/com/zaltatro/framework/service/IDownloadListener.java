/*
 * Declares the two download callbacks, each taking a file and an int status, that
 * DownloadListenerStub dispatches.
 */
package com.zaltatro.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.zaltatro.framework.download.DownloadFile;

public interface IDownloadListener extends IInterface {
	void onDownloadStarted(DownloadFile file, int status) throws RemoteException;
	void onDownloadFinished(DownloadFile file, int status) throws RemoteException;
}
