/*
 * On click, marks the download as done on the activity and then starts playback, so the flag is
 * already set when startPlay runs.
 */
package com.zaltatro.android.mv;

import android.view.View;

class MvResumeClickListener
  implements View.OnClickListener
{
  final MVPlaybackActivity activity;

  MvResumeClickListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.isDownloadDone = true;
    this.activity.startPlay();
  }
}
