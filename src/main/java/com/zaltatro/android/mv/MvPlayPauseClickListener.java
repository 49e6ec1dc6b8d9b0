/*
 * If isPlayResumed was set after a surface rebuild, a click restarts at the current position,
 * clears the flag and shows the pause icon; otherwise it calls resumePlayIfReady and then
 * showControllerWithTimeout(5000).
 */
package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.tv.android.R;

class MvPlayPauseClickListener
  implements View.OnClickListener
{
  final MVPlaybackActivity activity;

  MvPlayPauseClickListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void onClick(View paramView)
  {
    if (this.activity.isPlayResumed)
    {
      this.activity.pendingSeekPosition = this.activity.getCurrentPosition();
      this.activity.startPlay();
      this.activity.isPlayResumed = false;
      this.activity.playPauseButton.setImageResource(R.drawable.btn_pause_mv);
    }
    else
    {
      this.activity.resumePlayIfReady();
      this.activity.showControllerWithTimeout(5000);
    }
  }
}
