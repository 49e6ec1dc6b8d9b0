/*
 * Hands both values straight to ConnectRequest and adds nothing else.
 */
package com.zaltatro.framework.wifi.hotspot;

/**
 * 接收端(开热点的一方)的启动参数.
 */
public class ServerConfig extends ConnectRequest {

	public ServerConfig(String basePath, String deviceName) {
		super(basePath, deviceName);
	}
}
