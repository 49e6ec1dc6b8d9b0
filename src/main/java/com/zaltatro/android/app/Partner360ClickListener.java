/*
 * Shows a confirm dialog for the partner app store. The text depends on whether that store is
 * already installed: install tips if it is not, use tips if it is. The template is filled with the
 * store's display name and its size in megabytes. The left button leads to
 * Partner360ProgressListener, which either downloads the store or launches it.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.partner.store.update.PartnerInstaller;
import com.partner.store.update.PartnerUpdateInfo;
import com.zaltatro.android.setting.dialog.TwoButtonDialog;
import com.zaltatro.tv.android.R;

import java.text.DecimalFormat;

class Partner360ClickListener
  implements View.OnClickListener
{
  final MediaUiHandler handler;
  private final PartnerUpdateInfo partnerInfo;

  Partner360ClickListener(MediaUiHandler paramMediaUiHandler, PartnerUpdateInfo paramPartnerUpdateInfo)
  {
    this.handler = paramMediaUiHandler;
    this.partnerInfo = paramPartnerUpdateInfo;
  }

  public void onClick(View paramView)
  {
    TwoButtonDialog localTwoButtonDialog = new TwoButtonDialog(this.handler.activity.getActivity());
    localTwoButtonDialog.setTitleText("提示");
    localTwoButtonDialog.setRightButtonText("取消");
    localTwoButtonDialog.setLeftButtonText("确定");
    String str2;
    // Install state is checked at click time, so the text matches the device at that moment.
    if (!PartnerInstaller.isInstalled(this.handler.activity.getActivity()))
      str2 = this.handler.activity.getActivity().getResources().getString(R.string.install_partner_save_tips);
    else
      str2 = this.handler.activity.getActivity().getResources().getString(R.string.use_partner_save_tips);
    // Dividing size by 1048576 gives megabytes: 2097152 bytes shows as "2M" and 3670016 bytes as
    // "3.5M" after "#.##" formatting.
    localTwoButtonDialog.setContentText(String.format(str2, new Object[] { "360手机助手", new StringBuilder(String.valueOf(new DecimalFormat("#.##").format(this.partnerInfo.size / 1048576.0F))).append("M").toString() }));
    localTwoButtonDialog.setLeftListener(new Partner360ProgressListener(this));
    localTwoButtonDialog.show();
  }
}
