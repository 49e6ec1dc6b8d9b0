/*
 * Lazily created singleton that forwards status reports to one replaceable listener, always
 * passing false as the update-URL flag and doing nothing while no listener is set.
 */
package com.zaltatro.framework.download.netstatus;

public class NetStatusNotifier {
	
	private static NetStatusNotifier instance;
	private NetStatusListener listener;
	private static Object lock = new Object();
	
	public static NetStatusNotifier getInstance(){
		synchronized (lock) {
			if(instance == null){
				instance = new NetStatusNotifier();
			}
			return instance;
		}
	}
	
	public void setListener(NetStatusListener listener){
		this.listener = listener;
	}
	
	public void notifyStatus(String url, NetStatus status){
		if(listener != null){
			listener.onNetStatusChanged(url, status, false);
		}
	}
	
}
