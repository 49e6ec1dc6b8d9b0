/*
 * Shows a confirm dialog inviting the user to use the partner store. The text comes from the
 * use-tips template, filled with the store name and the package size in megabytes. Pressing the
 * left button runs UsePartnerProgressListener. Unlike InstallPartnerClickListener, the text does
 * not depend on partnerState.
 */
package com.zaltatro.android.app;

import android.view.View;

import com.market.sdk.update.UpdateResult;
import com.zaltatro.android.setting.dialog.TwoButtonDialog;
import com.zaltatro.tv.android.R;

import java.text.DecimalFormat;

class UsePartnerClickListener
implements View.OnClickListener
  {
 final MediaUiHandler handler;
 private final UpdateResult updateInfo;

  UsePartnerClickListener(MediaUiHandler paramMediaUiHandler, UpdateResult paramUpdateResult)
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
    String str = this.handler.activity.activityContext.getResources().getString(R.string.use_partner_save_tips);
    DecimalFormat localDecimalFormat = new DecimalFormat("#.##");
    // packageSize / 1048576 with "#.##" formatting: 10485760 bytes gives "10M", and 1234567 bytes
    // gives about 1.177, shown as "1.18M".
    localTwoButtonDialog.setContentText(String.format(str, new Object[] { "91助手", new StringBuilder(String.valueOf(localDecimalFormat.format(this.updateInfo.packageSize / 1048576.0F))).append("M").toString() }));
    localTwoButtonDialog.setLeftListener(new UsePartnerProgressListener(this));
    localTwoButtonDialog.show();
  }
}
