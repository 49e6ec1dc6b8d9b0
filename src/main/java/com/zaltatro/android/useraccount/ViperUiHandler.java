/*
 * Renders the privilege load result on the VIP screen. Code 2 shows the list and fills the header
 * according to whether PlayerBridge reports a playlist and a login. Code 3 hides the content and
 * shows the refresh bar for a retry.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.ListView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.tv.android.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

class ViperUiHandler extends Handler
{
    private final UserViperFragment viperFragment;

    ViperUiHandler(UserViperFragment fragment) {
        viperFragment = fragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                viperFragment.loadingBar.setVisibility(8);
                viperFragment.refreshBar.setVisibility(8);
                viperFragment.userInfoLayout.setVisibility(0);

                // A new adapter is built over records on each success, so a retry replaces the
                // list contents.
                viperFragment.adapter = new PrivilegeAdapter(viperFragment, viperFragment.records);
                viperFragment.listView = ((ListView) viperFragment.findView(R.id.privilege_list));
                viperFragment.listView.setAdapter(viperFragment.adapter);
                if (PlayerBridge.hasPlaylist()) {
                    viperFragment.userInfoInner.setVisibility(0);
                    viperFragment.noLoginLayout.setVisibility(8);
                    if (PlayerBridge.isLoggedIn()) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // getEndTime is read as milliseconds since the epoch and formatted as
                        // yyyy-MM-dd in the default time zone; for example, 0 shows 1970-01-01 in
                        // UTC.
                        Date endTime = new Date(Long.valueOf(PlayerBridge.getEndTime()).longValue());
                        String formatTime = formatter.format(endTime);

                        viperFragment.vipLimitedText.setText(Html.fromHtml("尊贵的星曲用户，您的会员将于<font color=#FF0000>" + formatTime + "</font>到期"));
                        viperFragment.goVipText.setText("我要续费 >>");
                    } else {
                        // Without a login, the first record is shown as the prompt, so this branch
                        // needs records to be non-empty with a CharSequence as the first element.
                        viperFragment.vipLimitedText.setText((CharSequence) viperFragment.records.get(0));
                        viperFragment.goVipText.setText("立即开通 >>");
                    }
                } else {
                    // With no playlist, only the not-logged-in layout stays visible.
                    viperFragment.noLoginLayout.setVisibility(0);
                    viperFragment.goVipText.setVisibility(8);
                    viperFragment.vipLimitedText.setVisibility(8);
                    viperFragment.userInfoInner.setVisibility(8);
                }
                break;
            case 3:
                viperFragment.loadingBar.setVisibility(8);
                viperFragment.refreshBar.setVisibility(0);
                viperFragment.userInfoLayout.setVisibility(8);
        }
    }
}
