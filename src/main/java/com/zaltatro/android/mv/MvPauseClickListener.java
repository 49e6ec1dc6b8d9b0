package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.framework.service.playback.ServiceUtil;

/**
 * Shows the video and then restarts or toggles, depending on isPlayResumed.
 */
class MvPauseClickListener
  implements View.OnClickListener
{
  final MVPlaybackActivity activity;

  MvPauseClickListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.showVideoView();
    // After the surface comes back, the first click restarts at the current position. Later clicks
    // call startMv.
    if (this.activity.isPlayResumed)
    {
      this.activity.pendingSeekPosition = this.activity.getCurrentPosition();
      this.activity.startPlay();
      this.activity.isPlayResumed = false;
    }
    else
    {
      ServiceUtil.startMv();
    }
  }
}
