/*
 * Passes its receive directory and device name straight to ConnectRequest and adds nothing.
 */
package com.zaltatro.framework.wifi.hotspot;

/**
 * 发送端(连接热点的一方)的启动参数.
 */
public class ConnectInfo extends ConnectRequest {

	public ConnectInfo(String basePath, String deviceName) {
		super(basePath, deviceName);
	}
}
