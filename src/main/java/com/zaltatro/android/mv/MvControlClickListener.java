/*
 * Posts message 13 to the activity's controlHandler 300 ms after a click; each new click first
 * cancels any pending one, so a quick burst delivers once.
 */
package com.zaltatro.android.mv;

import android.view.View;

class MvControlClickListener
  implements View.OnClickListener
{
  final MVPlaybackActivity activity;

  MvControlClickListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.controlHandler.removeMessages(13);
    this.activity.controlHandler.sendEmptyMessageDelayed(13, 300L);
  }
}
