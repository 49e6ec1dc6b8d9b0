/*
 * Writes each test message to the info log under the "nettest" tag.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.common.utils.LogUtil;

class LogPrinter implements MessageListener {
	final NetTestManager manager;
	LogPrinter(NetTestManager manager) {
		this.manager = manager;
	}
	@Override
	public void onMessage(String message) {
		LogUtil.logInfo("nettest", message);
	}
}
