/*
 * Callback through which file tasks report progress; WifiApServer hands its TaskObserverImpl to
 * each WifiApFileTask.
 */
package com.zaltatro.framework.wifi.ap;

interface TaskObserver
{

    public abstract void onTaskChanged(TransferProgress transferprogress);
}
