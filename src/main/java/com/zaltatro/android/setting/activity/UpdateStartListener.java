/*
 * Starts the download once the user confirms in UpdateConfirmListener's dialog. It shows the
 * fragment's shared wait dialog, records a statistics event chosen by forceUpdate, calls the
 * three-argument download with null arguments and raises fragment.pendingDismiss.
 */
package com.zaltatro.android.setting.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;

class UpdateStartListener
  implements View.OnClickListener
{
  final UpdateConfirmListener parent;
  /**
   * Here this flag only selects which statistics event is recorded; the download call is the same
   * for both values.
   */
  private final boolean forceUpdate;
  
  UpdateStartListener(UpdateConfirmListener parent, boolean forceUpdate)
  {
    this.parent = parent;
    this.forceUpdate = forceUpdate;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.parent.handler.fragment.waitDialog == null)
    {
      this.parent.handler.fragment.waitDialog = new ProgressDialog(this.parent.handler.fragment.getBaseActivity());
      this.parent.handler.fragment.waitDialog.setMessage("请稍候");
    }
    this.parent.handler.fragment.waitDialog.show();
    if (this.forceUpdate) {
      StatisticsHelper.start(new DeviceStatTask(this.parent.handler.fragment.getBaseActivity(), 7));
    } else {
      StatisticsHelper.start(new DeviceStatTask(this.parent.handler.fragment.getBaseActivity(), 9));
    }
    this.parent.handler.fragment.downloader.download(this.parent.handler.fragment.getAppContext(), null, null);
    this.parent.handler.fragment.pendingDismiss = true;
  }
}
