/*
 * Confirm action for the use-partner dialog. It shows the activity's shared progress dialog,
 * creating it once, then starts the update SDK download and sets dismissProgressOnResume.
 */
package com.zaltatro.android.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.market.sdk.update.DownloadCallback;

class UsePartnerProgressListener
  implements View.OnClickListener
{
  final UsePartnerClickListener owner;

  UsePartnerProgressListener(UsePartnerClickListener paramUsePartnerClickListener)
  {
    this.owner = paramUsePartnerClickListener;
  }

  public void onClick(View paramView)
  {
    if (this.owner.handler.activity.progressDialog == null)
    {
      this.owner.handler.activity.progressDialog = new ProgressDialog(this.owner.handler.activity.getActivity());
      this.owner.handler.activity.progressDialog.setMessage("请稍候");
    }
    this.owner.handler.activity.progressDialog.show();
    // The casts select the two-argument download overload that takes a DownloadCallback, passed
    // here as null, rather than the three-argument call used by InstallPartnerProgressListener.
    this.owner.handler.activity.updateSdk.download((Context)this.owner.handler.activity.getApplicationContext(), (DownloadCallback)null);
    this.owner.handler.activity.dismissProgressOnResume = true;
  }
}
