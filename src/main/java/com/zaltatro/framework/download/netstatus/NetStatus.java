package com.zaltatro.framework.download.netstatus;

/**
 * Each value after NET_OK marks a later stage at which the request failed.
 */
public enum NetStatus {
	
	NET_OK,
	NET_NO_NETWORK,//无网络
	NET_URL_CANT_OPEN,//网络可用 链接打开失败
	NET_URL_WRONG_CONTENT,//网络可用 链接可访问 内容格式不对
	NET_URL_READ_BREAK_OFF,//网络可用 链接可访问 内容读取中断
	NET_URL_NO_KUGOU_RES_TAG,//网络可用 链接可访问 内容中不包含资源标志
	
}
