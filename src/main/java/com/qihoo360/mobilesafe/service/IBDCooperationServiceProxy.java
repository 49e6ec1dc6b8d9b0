/*
 * Client side of IBDCooperationService across processes. Each method writes the interface token
 * and its arguments into a pooled Parcel. It then sends a blocking transaction with code 1, 2 or
 * 3, matching the stub's switch, and reads the reply.
 */
package com.qihoo360.mobilesafe.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IBDCooperationServiceProxy implements IBDCooperationService {
    private IBinder remote;

    IBDCooperationServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public long[] getLongs(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        long[] result = null;
        try {
            // The token must equal the descriptor the stub enforces, or the remote side throws
            // before reading any argument.
            data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            data.writeString(name);
            remote.transact(1, data, reply, 0);
            // Rethrows an exception written by the remote side before the result is read, so a
            // result is never taken from a failed reply.
            reply.readException();
            result = reply.createLongArray();
        } finally {
            // Both Parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public long getLong(String name, int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        long result = -1L;
        try {
            data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            data.writeString(name);
            data.writeInt(type);
            remote.transact(2, data, reply, 0);
            reply.readException();
            result = reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public int[] getInts(String name, String[] types) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int[] result = null;
        try {
            data.writeInterfaceToken("com.qihoo360.mobilesafe.service.IBDCooperationService");
            data.writeString(name);
            // A null array is written with length -1 and read back as null by createStringArray on
            // the stub side.
            data.writeStringArray(types);
            remote.transact(3, data, reply, 0);
            reply.readException();
            result = reply.createIntArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
