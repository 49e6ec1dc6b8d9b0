/*
 * Watches connectivity broadcasts on behalf of the identify fragment. When mobile and Wi-Fi are
 * both down, recording stops and the network-error layout is shown. A later connection restarts
 * recording once.
 */
package com.zaltatro.android.audioidentify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 手机网络变化广播
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	final AudioIdentifyFragment fragment;

	NetworkChangeReceiver(AudioIdentifyFragment fragment) {
		this.fragment = fragment;
	}

 	@Override
 	public void onReceive(Context context, Intent intent) {
 		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
 			ConnectivityManager manager = (ConnectivityManager) fragment.getBaseActivity().getSystemService(Context.CONNECTIVITY_SERVICE);  
 			if (manager != null) {  
 				NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
 				NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
 				if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {  
 					// Here the flag marks a session interrupted by the outage and waiting to
 					// resume; NetworkCheckIdentifyClickListener reads the same flag.
 					fragment.recording = true;
 					fragment.recorder.release();     //停止录音
 					fragment.showNetErrorLayout();
 				} else { //网络连接成功
 					// The flag is cleared right after the restart, so each outage leads to at most
 					// one automatic restart.
 					if (fragment.recording == true) {
 						fragment.recorder.start(fragment.getAppContext()); //开始录音
 						fragment.recording = false;
 					}
 				}
 			} else { //系统无连接服务
 				// Without a ConnectivityManager, the network is treated as down.
 				fragment.recording = true;
				fragment.recorder.release();     //停止录音
				fragment.showNetErrorLayout();
 			}
 		}
 	}
}
