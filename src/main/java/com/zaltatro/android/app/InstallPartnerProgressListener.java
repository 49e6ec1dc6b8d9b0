/*
 * Confirm action for the install dialog. It shows the activity's shared progress dialog, creating
 * it on first use, and starts the update SDK download.
 */
package com.zaltatro.android.app;

import android.app.ProgressDialog;
import android.view.View;

class InstallPartnerProgressListener
  implements View.OnClickListener
{
  final InstallPartnerClickListener owner;

  InstallPartnerProgressListener(InstallPartnerClickListener paramInstallPartnerClickListener)
  {
    this.owner = paramInstallPartnerClickListener;
  }

  public void onClick(View paramView)
  {
    // The dialog is stored on the activity, so the other partner listeners reuse the same
    // instance.
    if (this.owner.handler.activity.progressDialog == null)
    {
      this.owner.handler.activity.progressDialog = new ProgressDialog(this.owner.handler.activity.getActivity());
      this.owner.handler.activity.progressDialog.setMessage("请稍候");
    }
    this.owner.handler.activity.progressDialog.show();
    this.owner.handler.activity.updateSdk.download(this.owner.handler.activity.getApplicationContext(), null, null);
    // Set only after download returns, so an exception from download leaves the flag unchanged.
    this.owner.handler.activity.dismissProgressOnResume = true;
  }
}
