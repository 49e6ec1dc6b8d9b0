/*
 * Server-side Binder base for download callbacks: a subclass implements the two listener methods,
 * and onTransact unpacks incoming transactions into calls to them. asInterface returns the local
 * object when one is registered for this binder, and wraps the binder in DownloadListenerProxy
 * otherwise.
 */
package com.zaltatro.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.framework.download.DownloadFile;

public abstract class DownloadListenerStub extends Binder implements IDownloadListener {

    public DownloadListenerStub()
    {
        // Registers this object under the descriptor so queryLocalInterface finds it and
        // asInterface returns it directly.
        this.attachInterface(this, "com.zaltatro.framework.service.IDownloadListener");
        return;
    }

    public static IDownloadListener asInterface( IBinder binder )
    {
        IDownloadListener listener;
        if(binder == null)
        {
            listener = null;
        }
        else
        {
        	IInterface localInterface = binder.queryLocalInterface("com.zaltatro.framework.service.IDownloadListener");
			// A local object that is not an IDownloadListener is treated like a remote binder and
			// wrapped in a proxy.
			if(localInterface == null || !(localInterface instanceof IDownloadListener))
			{
				listener = new DownloadListenerProxy(binder);
			}
			else
			{
				listener = ((IDownloadListener) localInterface);
			}
        }
        return listener;
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
    {
        boolean handled = true;
        switch(code)
        {
        	case 1598968902:
            {
                // Answers with the descriptor string only, with no enforceInterface check and no
                // call into the subclass.
                reply.writeString("com.zaltatro.framework.service.IDownloadListener");
            } break;

            case 1:
            {
                data.enforceInterface("com.zaltatro.framework.service.IDownloadListener");
                DownloadFile startedFile = null;
                // A leading int of 0 means the file is null; otherwise the file's fields follow.
                // The status int is read only after the file.
                if(data.readInt() != 0)
                {
                    startedFile = DownloadFile.CREATOR.createFromParcel(data);
                }
                this.onDownloadStarted(startedFile, data.readInt());
                reply.writeNoException();
            } break;

            case 2:
            {
                data.enforceInterface("com.zaltatro.framework.service.IDownloadListener");
                DownloadFile finishedFile = null;
                if(data.readInt() != 0)
                {
                    finishedFile = DownloadFile.CREATOR.createFromParcel(data);
                }
                this.onDownloadFinished(finishedFile, data.readInt());
                reply.writeNoException();
            } break;

            default:
            {
                // Unknown codes fall through to Binder's default handling, and its result is
                // returned.
                handled = super.onTransact(code, data, reply, flags);
            } break;
        }
        return handled;
    }
}
