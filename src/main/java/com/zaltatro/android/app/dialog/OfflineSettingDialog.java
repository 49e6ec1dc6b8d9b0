/*
 * Prompts the user to switch off the wifi-only network setting; confirming applies the change,
 * shows a toast, broadcasts net_mode_changed so receivers can react, and closes.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.setting.ScreenHelper;
import com.zaltatro.tv.android.R;

/**
 * 开启仅wifi下联网的提示 ui
 */
public class OfflineSettingDialog extends BaseDialog {

    private TextView offlineText;

    public OfflineSettingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_setting_activity);
        offlineText = (TextView) findViewById(R.id.offline_text);
        // The text is set in code, replacing whatever the layout holds.
        offlineText.setText("您已开启仅wifi下联网，继续使用需要关闭该设置，可能会消耗手机流量，是否关闭?");
        setTitleText("提示");

    }

    @Override
    protected void onConfirmClick(View ok) {
        super.onConfirmClick(ok);
        // Confirming calls toggleSetting, then refreshes the network state.
        ScreenHelper.toggleSetting(getContext());
        PlayerBridge.refreshNetworkState();
        showToastRes(R.string.offline_close);
        // Sent after the setting change and refresh, so receivers see the new mode.
        getContext().sendBroadcast(
                new Intent("com.zaltatro.android.action.net_mode_changed"));
        dismiss();
    }
}
