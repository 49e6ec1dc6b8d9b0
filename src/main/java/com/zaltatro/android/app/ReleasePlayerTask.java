/*
 * Undoes InitPlayerTask in order: the alarm player is reset first, then the shake detector is
 * unregistered.
 */
package com.zaltatro.android.app;

import com.zaltatro.framework.service.playback.AlarmPlaybackManager;
import com.zaltatro.framework.service.playback.ServiceUtil;

class ReleasePlayerTask implements Runnable
{
  final AlarmPlaybackActivity activity;

  ReleasePlayerTask(AlarmPlaybackActivity paramAlarmPlaybackActivity)
  {
    this.activity = paramAlarmPlaybackActivity;
  }

  public void run()
  {
    AlarmPlaybackManager.resetPlayer();
    ServiceUtil.unregisterShakeDetector();
  }
}
