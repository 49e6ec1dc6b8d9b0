/*
 * Restarts playback at the current position on click, unless the last play failed and no network
 * is available, in which case it only posts the network-error notice.
 */
package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class MvPlayClickListener
  implements View.OnClickListener
{
  final MVPlaybackActivity activity;

  MvPlayClickListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void onClick(View paramView)
  {
    if ((this.activity.isPlayError) && (!CommonUtils.isNetworkAvailable(this.activity)))
      KugouApplication.postInfo(this.activity.getString(R.string.network_error));
    else
    {
      this.activity.pendingSeekPosition = this.activity.getCurrentPosition();
      this.activity.startPlay();
    }
  }
}
