/*
 * Watches connectivity broadcasts and, while mobile or Wi‑Fi is connected, cancels a net-playing
 * download, warns about slow 2G/3G links and tells BackgroundServiceManager the network is back.
 * On every connectivity broadcast it then recomputes the static networkType, sends a success
 * broadcast if CommonUtils reports a network, and runs the playlist sync. Any exception in this
 * path is swallowed, so later steps are skipped silently.
 */
package com.zaltatro.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

/**
 *
 * 接收网络状态的广播
 *
 */
public class ListenNetStateReceiver extends BroadcastReceiver {
	public static boolean listening = false;
	/**
	 * Left at its last value when neither network info exists. It is static, so other code reads
	 * whatever the most recent broadcast set.
	 */
	public static int networkType=0;// 网络连接类型，1--有wifi但未连接,2--移动网络已连接,3--wifi已连接
	public static boolean checking = false;
	/**
	 * Per instance, so the first connection this receiver instance sees skips the slow-network
	 * tip.
	 */
	private boolean firstConnect = true;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		final boolean network_changed = intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION);

		// 有网络变化
		try {
			if (network_changed) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				//有任一网可用
				if( (mobNetInfo != null && mobNetInfo.isConnected()) ||  (wifiNetInfo != null && wifiNetInfo.isConnected())  ){
					// A connection change while streaming cancels the asynchronous play-download
					// before the service is told about the new network.
					if (ServiceUtil.isNetPlaying()) {
						BackgroundServiceManager.cancelPlayDownloadAsync();
					}
					// The exit-app flag suppresses the tip and the 2G broadcast while the app is
					// closing.
					if (!firstConnect && !AppStateSettings.getInstance().isExitAppKey()) {
						//需要联网的提醒
						String nwtype = CommonUtils.getNetworkType(context);
						if ("2G".equals(nwtype) || "3G".equals(nwtype)) {
							//如果下载功能打开，发出2G网络的广播
							if(ServiceUtil.isCurrentDownloaded()){
								Intent i = new Intent("com.zaltatro.android.action.change_2g_net");
								context.sendBroadcast(i);
							}else{//没有打开下载功能
								KugouApplication.postInfo(context.getString(R.string.show_2g_3g_tips));
							}
						}
					}
					
					// Called only when at least one network is connected; a full disconnect never
					// reaches it.
					BackgroundServiceManager.onNetworkChanged(true);
					
					firstConnect = false;
				}
				
				if (wifiNetInfo != null) {
	            	NetworkInfo.State wifiState = wifiNetInfo.getState();
	            	//存在wifi，已连接时为3
	            	networkType =1;
	            	if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
	            		networkType =3;
	            	}
				}
				// Mobile is checked after Wi‑Fi, so when both are connected the result is 2, not
				// 3.
				if(mobNetInfo != null){
					NetworkInfo.State mobState = mobNetInfo.getState();
					//mobile 上可用
					if (mobState != null && NetworkInfo.State.CONNECTED == mobState) {
						networkType =2;
					}
				}
				if (CommonUtils.isNetworkAvailable(context)) {
					Intent net_intent = new Intent("com.zaltatro.android.action.ACTION_NET_LISTEN_SUCCESS");
					context.sendBroadcast(net_intent);
				}
				// The sync is asked to run with the negated allowed flag; when performSync returns
				// false a background sync is started instead.
				if(!PlaylistDao.performSync(!PlaylistDao.isSyncNetworkAllowed()))
					PlaylistDao.startBackgroundSync();
			}
		} catch (Exception e) {
		}
	}
}
