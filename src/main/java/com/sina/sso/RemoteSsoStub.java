/*
 * Server-side Binder base for RemoteSso: subclasses supply getFirst and getSecond, and onTransact
 * routes codes 1 and 2 to them. Each reply gets a no-exception marker and then the string, the
 * layout the proxy reads back. asInterface returns the local object when the binder lives in this
 * process and otherwise wraps it in a RemoteSsoProxy.
 */
package com.sina.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSsoStub extends Binder implements RemoteSso {

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers the framework's descriptor query with the same token that the proxy writes
            // and the cases below enforce.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.sina.sso.RemoteSSO");
                return true;
            }
            case 1: {
                data.enforceInterface("com.sina.sso.RemoteSSO");
                String _result = this.getFirst();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case 2: {
                data.enforceInterface("com.sina.sso.RemoteSSO");
                String _result = this.getSecond();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
        }
        // Any code other than the descriptor query, 1 or 2 falls through to Binder's default
        // handling.
        return super.onTransact(code, data, reply, flags);
    }
    
    public static RemoteSso asInterface(IBinder obj) {
        // A null binder gives null rather than a proxy around nothing.
        if ((obj==null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.sina.sso.RemoteSSO");
        if (((iin!=null)&&(iin instanceof RemoteSso))) {
            return ((RemoteSso)iin);
        }
        return new RemoteSsoProxy(obj);
    }
}
