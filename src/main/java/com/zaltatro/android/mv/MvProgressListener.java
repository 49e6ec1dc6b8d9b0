/*
 * Shows progress on activateButton: values strictly between 0 and 100 appear as a percentage, e.g.
 * 37 becomes "37%", while 0, 100 or anything outside that range restores the mv_qihoo_optimize
 * label.
 */
package com.zaltatro.android.mv;

import com.zaltatro.tv.android.R;

class MvProgressListener
  implements ProgressCallback
{
  final MVPlaybackActivity activity;

  MvProgressListener(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  @Override
  public void onProgress(int paramInt)
  {
    if ((paramInt <= 0) || (paramInt >= 100))
      this.activity.activateButton.setText(this.activity.getResources().getString(R.string.mv_qihoo_optimize));
    else
      this.activity.activateButton.setText(paramInt + "%");
  }
}
