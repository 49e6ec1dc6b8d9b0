/*
 * Client-side Binder proxy that turns each RemoteSso call into a transaction on the wrapped
 * IBinder. Both getters write the interface token, send a fixed code (1 or 2), rethrow any
 * exception the remote side reported and read back one string. Both parcels are recycled in the
 * finally block, even when transact throws.
 */
package com.sina.sso;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteSsoProxy implements RemoteSso {
    private IBinder remote;

    RemoteSsoProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getFirst() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
            // The token must match the string the stub passes to enforceInterface, or the
            // receiving side rejects the call.
            data.writeInterfaceToken("com.sina.sso.RemoteSSO");
            remote.transact(1, data, reply, 0);
            // readException rethrows an exception written into the reply, so the string is read
            // only after a call that succeeded remotely.
            reply.readException();
            _result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    @Override
    public String getSecond() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String _result;
        try {
            data.writeInterfaceToken("com.sina.sso.RemoteSSO");
            remote.transact(2, data, reply, 0);
            reply.readException();
            _result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }
}
