/*
 * Exit confirmation handler: it keeps both the CommonDialog it was built for and the playback
 * activity, and a click dismisses that dialog and then finishes the activity.
 */
package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.android.common.dialog.CommonDialog;

class MvExitClickListener
  implements View.OnClickListener
{
  private final CommonDialog dialog;
  final MVPlaybackActivity activity;

  MvExitClickListener(MVPlaybackActivity paramMVPlaybackActivity, CommonDialog paramCommonDialog)
  {
    this.activity = paramMVPlaybackActivity;
    this.dialog = paramCommonDialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
