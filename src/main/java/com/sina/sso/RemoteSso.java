package com.sina.sso;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Single sign-on interface of the weibo client (descriptor com.sina.sso.RemoteSSO): code 1
 * getFirst, code 2 getSecond (RemoteSsoStub, RemoteSsoProxy).
 */
public interface RemoteSso extends IInterface {

    String getFirst() throws RemoteException;

    String getSecond() throws RemoteException;
}
