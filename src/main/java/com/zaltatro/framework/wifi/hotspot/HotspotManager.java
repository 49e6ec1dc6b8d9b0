package com.zaltatro.framework.wifi.hotspot;

import android.content.Context;

/**
 * WifiAp 管理器
 */
public final class HotspotManager {

	private static HotspotClient clientInstance;
	private static HotspotServer serverInstance;

	/**
	 * Obtain a client instance.
	 * 
	 * @param context
	 *            application context
	 * @return a client instance
	 */
	public static synchronized HotspotClient getClient(Context context) {
		releaseServer();
		if (clientInstance == null)
			clientInstance = new HotspotClient(context);
		return clientInstance;
	}

	/**
	 * Obtain a server instance.
	 * 
	 * @param context
	 *            application context
	 * @return a server instance
	 */
	public static synchronized HotspotServer getServer(Context context) {
		releaseClient();
		if (serverInstance == null)
			serverInstance = new HotspotServer(context);
		return serverInstance;
	}

	/**
	 * Release instances.
	 */
	public static synchronized void releaseAll() {
		releaseClient();
		releaseServer();
	}

	private static synchronized void releaseClient() {
		if (clientInstance != null) {
			clientInstance.startCloseThread();
			clientInstance = null;
		}
	}

	private static synchronized void releaseServer() {
		if (serverInstance != null) {
			serverInstance.startServerThread();
			serverInstance = null;
		}
	}

}
