/*
 * Service side of IBDCooperationService: a subclass supplies the three methods. onTransact unpacks
 * each incoming Parcel, calls the matching method and writes the result back. asInterface gives
 * callers either the local object or a proxy that uses the same parcel layout.
 */
package com.qihoo360.mobilesafe.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IBDCooperationServiceStub extends Binder implements IBDCooperationService {
    public static IBDCooperationService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Inside the same process this returns the service object itself, so calls skip parceling
        // entirely.
        IInterface iin = obj.queryLocalInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
        if ((iin != null) && (iin instanceof IBDCooperationService)) {
            return (IBDCooperationService) iin;
        }
        return new IBDCooperationServiceProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers descriptor queries with the same string the proxy writes as its token.
                reply.writeString("com.qihoo360.mobilesafe.service.IBDCooperationService");
                return true;
            }
            case 1: {
                // Throws SecurityException when the caller's token doesn't match, so no argument
                // is read.
                data.enforceInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
                String arg0 = data.readString();
                long[] results = this.getLongs(arg0);
                // The no-exception marker must come before the result, because the proxy calls
                // readException before reading it.
                reply.writeNoException();
                reply.writeLongArray(results);
                return true;
            }
            case 2: {
                data.enforceInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
                String arg0 = data.readString();
                int arg1 = data.readInt();
                long result = this.getLong(arg0, arg1);
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case 3: {
                data.enforceInterface("com.qihoo360.mobilesafe.service.IBDCooperationService");
                String arg0 = data.readString();
                String[] arg1 = data.createStringArray();
                int[] results = this.getInts(arg0, arg1);
                reply.writeNoException();
                reply.writeIntArray(results);
                return true;
            }
        }
        // Codes other than 1 to 3 fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
