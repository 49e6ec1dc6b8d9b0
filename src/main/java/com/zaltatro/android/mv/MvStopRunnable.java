/*
 * Runnable wrapper for pausing MV playback; MvSurfaceCallback.surfaceDestroyed makes the same
 * pause call directly.
 */
package com.zaltatro.android.mv;

import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * When posted, this only calls ServiceUtil.pauseMv.
 */
class MvStopRunnable
  implements Runnable
{
  final MVPlaybackActivity activity;

  MvStopRunnable(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void run()
  {
    ServiceUtil.pauseMv();
  }
}
