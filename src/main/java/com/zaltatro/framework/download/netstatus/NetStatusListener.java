/*
 * Callback that receives a URL, its network status and an update-URL flag.
 */
package com.zaltatro.framework.download.netstatus;

public interface NetStatusListener {

	public void onNetStatusChanged(String url, NetStatus status, boolean isUpdateURL);
	
}
