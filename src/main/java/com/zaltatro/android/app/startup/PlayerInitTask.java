/*
 * Runnable that start2() runs on a new thread; run() only calls MediaSupport.isDecoderFlagA() and
 * drops the result.
 */
package com.zaltatro.android.app.startup;

import com.zaltatro.framework.player.nativeload.MediaSupport;

/**
 * 启动时在后台线程中执行的播放器初始化。
 */
class PlayerInitTask implements Runnable {
  final AppStartup owner;

  PlayerInitTask(AppStartup controller) {
    owner = controller;
  }

  @Override
  public void run() {
    MediaSupport.isDecoderFlagA();
  }
}
