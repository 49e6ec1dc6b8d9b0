/*
 * Opens a two-button prompt offering the partner store. The text depends on whether the store is
 * installed and is filled with the store name and the update size in megabytes. The confirm button
 * hands off to PartnerDownloadClickListener, and statistics tasks record the click and which case
 * was shown.
 */
package com.zaltatro.android.setting.activity;

import android.view.View;

import com.partner.store.update.PartnerInstaller;
import com.partner.store.update.PartnerUpdateInfo;
import com.zaltatro.android.setting.dialog.TwoButtonDialog;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;
import com.zaltatro.tv.android.R;

import java.text.DecimalFormat;

/**
 * 点击360click listener
 * 
 */
class PartnerSaveClickListener implements View.OnClickListener {
    private final PartnerUpdateInfo updateInfo;
    final SettingMessageHandler host;

    PartnerSaveClickListener(SettingMessageHandler host, PartnerUpdateInfo updateInfo) {
        this.host = host;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.start(new DeviceStatTask(this.host.fragment.getBaseActivity(), 2));

        TwoButtonDialog d = new TwoButtonDialog(this.host.fragment.getBaseActivity());
        d.setTitleText("提示");
        d.setRightButtonText("取消");
        // The left button confirms and the right one cancels; only the left button gets a listener
        // here.
        d.setLeftButtonText("确定");

        String format;

        if (!PartnerInstaller.isInstalled(this.host.fragment.getBaseActivity())) {
            format = host.fragment.getResources().getString(R.string.install_partner_save_tips);

            StatisticsHelper.start(new DeviceStatTask(host.fragment.getBaseActivity(), 12));
        } else {
            format = host.fragment.getResources().getString(R.string.use_partner_save_tips);

            StatisticsHelper.start(new DeviceStatTask(host.fragment.getBaseActivity(), 10));
        }
        DecimalFormat df = new DecimalFormat("#.##");
        // The cast comes before the division by 1,048,576, so fractions are kept, and "#.##" drops
        // trailing zeros: 5,242,880 bytes shows as 5M and 1,572,864 as 1.5M.
        float size = (float) this.updateInfo.size / (1024 * 1024);

        d.setContentText(String.format(format, "360手机助手", df.format(size) + "M"));
        d.setLeftListener(new PartnerDownloadClickListener(this));
        d.show();
    }

}
