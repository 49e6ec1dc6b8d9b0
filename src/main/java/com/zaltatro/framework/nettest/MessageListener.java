package com.zaltatro.framework.nettest;

/**
 * 通知应用程序测试过程中的消息
 */
public interface MessageListener {
	/**
	 * 通知应用程序一条消息
	 * 
	 * @param message 消息内容
	 */
	void onMessage(String message);
	
}
