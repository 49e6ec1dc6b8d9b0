/*
 * Runnable that shuts MV playback down through the static ServiceUtil and the TrafficMonitor
 * singleton.
 */
package com.zaltatro.android.mv;

import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.traffic.TrafficMonitor;
import com.zaltatro.framework.traffic.TrafficType;

/**
 * After ServiceUtil.closeMv, this ends traffic accounting for MV playback.
 */
class MvPlayRunnable
  implements Runnable
{
  final MVPlaybackActivity activity;

  MvPlayRunnable(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void run()
  {
    ServiceUtil.closeMv();
    // Runs only after closeMv returns, so if closeMv throws, stopTraffic is never reached.
    TrafficMonitor.getInstance().stopTraffic(TrafficType.TRAFFIC_MV_PLAY, -1L);
  }
}
