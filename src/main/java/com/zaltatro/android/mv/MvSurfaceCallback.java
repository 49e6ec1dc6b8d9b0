/*
 * Follows the video surface's lifecycle. Creation stores the holder in the activity's static
 * field, marks the page as shown, and either starts playback or reattaches the surface and offers
 * to continue. Destruction clears those fields, marks the activity as in the background and pauses
 * playback.
 */
package com.zaltatro.android.mv;

import android.view.SurfaceHolder;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.ServiceUtil;

class MvSurfaceCallback
  implements SurfaceHolder.Callback
{
  final MVPlaybackActivity activity;

  MvSurfaceCallback(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    LogUtil.logDebug("mv", "surfaceCreated");
    MVPlaybackActivity.currentSurfaceHolder = paramSurfaceHolder;
    MVPlaybackActivity.isMvPageShowing = true;
    this.activity.isInBackground = false;
    // With isControllerAutoHide set, this surface starts playback and clears the flag; otherwise
    // isPlayResumed is set, which makes the next play/pause click restart at the current position.
    if (this.activity.isControllerAutoHide)
    {
      this.activity.startPlay();
      this.activity.isControllerAutoHide = false;
    }
    else
    {
      this.activity.isPlayResumed = true;
      ServiceUtil.setMvSurface();
      this.activity.showController();
      this.activity.showPlayContinue();
    }
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    LogUtil.logDebug("mv", "surfaceDestroyed");
    MVPlaybackActivity.currentSurfaceHolder = null;
    MVPlaybackActivity.isMvPageShowing = false;
    this.activity.isInBackground = true;
    ServiceUtil.pauseMv();
  }
}
