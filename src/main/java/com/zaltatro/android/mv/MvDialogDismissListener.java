/*
 * On click, starts MV playback through ServiceUtil and then closes the activity's
 * networkChangeDialog, which must already be set by the time the button can be pressed.
 */
package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.framework.service.playback.ServiceUtil;

class MvDialogDismissListener
  implements View.OnClickListener
{
  final MVPlaybackActivity activity;

  MvDialogDismissListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void onClick(View paramView)
  {
    // startMv runs before networkChangeDialog is dismissed.
    ServiceUtil.startMv();
    this.activity.networkChangeDialog.dismiss();
  }
}
