package com.zaltatro.android.mv;

import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * When posted, this only calls ServiceUtil.toggleFavorite.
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
    ServiceUtil.toggleFavorite();
  }
}
