/*
 * Handles the left button of the code-10 update dialog when partnerState is 0 or 1. It records a
 * statistics event and opens a confirmation dialog whose text depends on the state and states the
 * package size. The chosen forceUpdate flag is passed to UpdateStartListener, which is set on that
 * dialog's left button.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

import com.zaltatro.android.setting.dialog.TwoButtonDialog;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;
import com.zaltatro.tv.android.R;
import com.market.sdk.update.UpdateResult;

import java.text.DecimalFormat;

class UpdateConfirmListener
  implements View.OnClickListener
{
  final SettingMessageHandler handler;
  private final UpdateResult updateInfo;
  
  UpdateConfirmListener(SettingMessageHandler handler, UpdateResult updateInfo)
  {
    this.handler = handler;
    this.updateInfo = updateInfo;
  }
  
  @Override
  public void onClick(View view)
  {
    StatisticsHelper.start(new DeviceStatTask(this.handler.fragment.getBaseActivity(), 2));
    TwoButtonDialog dialog = new TwoButtonDialog(this.handler.fragment.getBaseActivity());
    dialog.setTitleText("提示");
    dialog.setRightButtonText("取消");
    dialog.setLeftButtonText("确定");
    String tips;
    boolean forceUpdate;
    // State 0 selects the install text and forceUpdate false. Any other state, which from
    // SettingMessageHandler can only be 1, selects the update text and true.
    if (this.updateInfo.partnerState == 0)
    {
      tips = this.handler.fragment.getResources().getString(R.string.install_partner_save_tips);
      StatisticsHelper.start(new DeviceStatTask(this.handler.fragment.getBaseActivity(), 8));
      forceUpdate = false;
    }
    else
    {
      tips = this.handler.fragment.getResources().getString(R.string.update_partner_save_tips);
      StatisticsHelper.start(new DeviceStatTask(this.handler.fragment.getBaseActivity(), 6));
      forceUpdate = true;
    }
    DecimalFormat format = new DecimalFormat("#.##");
    // This converts bytes to megabytes the same way as PartnerConfirmListener: 3300000 bytes gives
    // about 3.147, which is shown as "3.15M".
    float sizeMb = this.updateInfo.packageSize / 1048576.0F;
    dialog.setContentText(String.format(tips, new Object[] { "91助手", format.format(sizeMb) + "M" }));
    dialog.setLeftListener(new UpdateStartListener(this, forceUpdate));
    dialog.show();
  }
}
