/*
 * Starts the partner download once the user confirms in PartnerConfirmListener's dialog. It
 * records a statistics event, shows the fragment's shared wait dialog, calls the downloader with a
 * null callback and raises fragment.pendingDismiss.
 */
package com.zaltatro.android.setting.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;
import com.market.sdk.update.DownloadCallback;

class PartnerStartListener
  implements View.OnClickListener
{
  final PartnerConfirmListener parent;
  
  PartnerStartListener(PartnerConfirmListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View view)
  {
    StatisticsHelper.start(new DeviceStatTask(this.parent.handler.fragment.getBaseActivity(), 5));
    // The wait dialog is created once and kept on the fragment, so later clicks and
    // UpdateStartListener reuse the same instance.
    if (this.parent.handler.fragment.waitDialog == null)
    {
      this.parent.handler.fragment.waitDialog = new ProgressDialog(this.parent.handler.fragment.getBaseActivity());
      this.parent.handler.fragment.waitDialog.setMessage("请稍候");
    }
    this.parent.handler.fragment.waitDialog.show();
    this.parent.handler.fragment.downloader.download((Context)this.parent.handler.fragment.getAppContext(), (DownloadCallback)null);
    this.parent.handler.fragment.pendingDismiss = true;
  }
}
