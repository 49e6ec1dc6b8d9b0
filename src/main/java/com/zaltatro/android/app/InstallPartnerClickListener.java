/*
 * Shows a confirm dialog offering to install or update the partner store; the left button starts
 * the download through InstallPartnerProgressListener. The text is a resource template filled with
 * the store name and the package size, and no listener is set here for the right button.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.market.sdk.update.UpdateResult;
import com.zaltatro.android.setting.dialog.TwoButtonDialog;
import com.zaltatro.tv.android.R;

import java.text.DecimalFormat;

class InstallPartnerClickListener
  implements View.OnClickListener
{
  final MediaUiHandler handler;
  private final UpdateResult updateInfo;

  InstallPartnerClickListener(MediaUiHandler paramMediaUiHandler, UpdateResult paramUpdateResult)
  {
    this.handler = paramMediaUiHandler;
    this.updateInfo = paramUpdateResult;
  }

  public void onClick(View paramView)
  {
    TwoButtonDialog localTwoButtonDialog = new TwoButtonDialog(this.handler.activity.getActivity());
    localTwoButtonDialog.setTitleText("提示");
    localTwoButtonDialog.setRightButtonText("取消");
    localTwoButtonDialog.setLeftButtonText("确定");
    String str1 = "";
    // partnerState 0 picks the install text and 1 picks the update text. Any other value leaves
    // the template empty, so the dialog shows no content.
    if (this.updateInfo.partnerState == 0)
      str1 = this.handler.activity.activityContext.getResources().getString(R.string.install_partner_save_tips);
    else if (this.updateInfo.partnerState == 1)
      str1 = this.handler.activity.activityContext.getResources().getString(R.string.update_partner_save_tips);
    // Dividing the size in bytes by 1048576 gives megabytes, formatted to at most two decimals:
    // 1572864 becomes "1.5M" and 5242880 becomes "5M".
    localTwoButtonDialog.setContentText(String.format(str1, new Object[] { "91助手", new StringBuilder(String.valueOf(new DecimalFormat("#.##").format(this.updateInfo.packageSize / 1048576.0F))).append("M").toString() }));
    localTwoButtonDialog.setLeftListener(new InstallPartnerProgressListener(this));
    localTwoButtonDialog.show();
  }
}
