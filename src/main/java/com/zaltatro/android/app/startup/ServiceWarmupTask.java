/*
 * Runnable that stop() runs on a new thread, so NetTestManager.stopTest() does not block the
 * caller.
 */
package com.zaltatro.android.app.startup;

import com.zaltatro.framework.nettest.NetTestManager;

/**
 * 退出时在后台线程中停止网络测试。
 */
class ServiceWarmupTask implements Runnable {
  final AppStartup owner;

  ServiceWarmupTask(AppStartup controller) {
    owner = controller;
  }

  @Override
  public void run() {
	  NetTestManager
			.getInstance()
			.stopTest();
  }
}
