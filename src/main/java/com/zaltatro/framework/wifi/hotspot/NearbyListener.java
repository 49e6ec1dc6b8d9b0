package com.zaltatro.framework.wifi.hotspot;

import java.util.List;

/**
 * 用于接收正在监听的设备列表
 */
public interface NearbyListener {
	/**
	 * 添加监听到的设备
	 * @param apList
	 */
	public void onNearbyResults(List apList);
	
}
