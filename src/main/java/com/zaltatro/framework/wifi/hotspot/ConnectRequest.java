/*
 * Holds two values that the subclass constructors set once. Both listener getters return null, and
 * neither ConnectInfo nor ServerConfig overrides them.
 */
package com.zaltatro.framework.wifi.hotspot;

/**
 * 热点传输的启动参数: 接收文件的目录和本机名称.
 * 请求本身不带监听器, 界面通过 HotspotBase 加入自己的监听器.
 */
public abstract class ConnectRequest {

	private final String basePath;
	private final String deviceName;

	protected ConnectRequest(String basePath, String deviceName) {
		this.basePath = basePath;
		this.deviceName = deviceName;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public ConnectionListener getConnectionListener() {
		return null;
	}

	public DataListener getDataListener() {
		return null;
	}
}
