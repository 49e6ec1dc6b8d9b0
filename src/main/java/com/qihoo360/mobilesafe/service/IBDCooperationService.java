/*
 * Binder contract of three name-keyed queries; the stub maps transaction codes 1, 2 and 3 to them
 * in the order declared.
 */
package com.qihoo360.mobilesafe.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBDCooperationService extends IInterface {
    long[] getLongs(String name) throws RemoteException;

    long getLong(String name, int type) throws RemoteException;

    int[] getInts(String name, String[] types) throws RemoteException;
}
