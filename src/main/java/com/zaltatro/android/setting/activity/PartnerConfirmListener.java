/*
 * Handles the left button of the code-10 update dialog when partnerState is 2 or 3. It records two
 * statistics events, then opens a confirmation dialog whose text gives a fixed partner name and
 * the package size. That dialog's left button leads on to PartnerStartListener.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

import com.zaltatro.android.setting.dialog.TwoButtonDialog;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;
import com.zaltatro.tv.android.R;
import com.market.sdk.update.UpdateResult;

import java.text.DecimalFormat;

class PartnerConfirmListener
  implements View.OnClickListener
{
  final SettingMessageHandler handler;
  private final UpdateResult updateInfo;
  
  PartnerConfirmListener(SettingMessageHandler handler, UpdateResult updateInfo)
  {
    this.handler = handler;
    this.updateInfo = updateInfo;
  }
  
  @Override
  public void onClick(View view)
  {
    StatisticsHelper.start(new DeviceStatTask(this.handler.fragment.getBaseActivity(), 2));
    StatisticsHelper.start(new DeviceStatTask(this.handler.fragment.getBaseActivity(), 4));
    TwoButtonDialog dialog = new TwoButtonDialog(this.handler.fragment.getBaseActivity());
    dialog.setTitleText("提示");
    dialog.setRightButtonText("取消");
    dialog.setLeftButtonText("确定");
    String tips = this.handler.fragment.getResources().getString(R.string.use_partner_save_tips);
    DecimalFormat format = new DecimalFormat("#.##");
    // Bytes are divided by 1048576 (1024 × 1024) to give megabytes. For example, 1572864 becomes
    // 1.5, which the "#.##" pattern shows as "1.5M", while 5242880 becomes 5.0, which the pattern
    // shows as "5M" because it drops trailing zeros.
    float sizeMb = this.updateInfo.packageSize / 1048576.0F;
    dialog.setContentText(String.format(tips, new Object[] { "91助手", format.format(sizeMb) + "M" }));
    dialog.setLeftListener(new PartnerStartListener(this));
    dialog.show();
  }
}
