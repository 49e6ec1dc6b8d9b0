/*
 * Starts and binds the alarm playback service from the application context, then registers the
 * shake detector.
 */
package com.zaltatro.android.app;

import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

class InitPlayerTask implements Runnable
{
  final AlarmPlaybackActivity activity;

  InitPlayerTask(AlarmPlaybackActivity paramAlarmPlaybackActivity)
  {
    this.activity = paramAlarmPlaybackActivity;
  }

  public void run()
  {
    AlarmPlaybackManager.startAndBind(this.activity.getApplicationContext());
    // Registration depends on the connection state right after startAndBind returns; if the
    // service is not yet connected, this task registers nothing.
    if (ServiceUtil.isServiceConnected())
      ServiceUtil.registerShakeDetector();
  }
}
