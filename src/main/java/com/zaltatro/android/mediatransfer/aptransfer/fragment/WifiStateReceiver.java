/*
 * Listens for Wi-Fi network state changes on the sender screen. When Wi-Fi disconnects while the
 * fragment's autoConnect flag is set, it clears the flag and writes a fixed disconnect message to
 * the endpoint text. A connect is only logged, and every other detailed state is ignored.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

/**
 * wifi变化接收
 */
class WifiStateReceiver extends BroadcastReceiver {
    final WifiTransferSenderFragment fragment;

    WifiStateReceiver(WifiTransferSenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Other actions are ignored, and so is a state change that carries no network info.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                switch (info.getDetailedState()) {
                case DISCONNECTED:
                    if (fragment.autoConnect) {
                        // autoConnect is cleared before the text is set, so the message shows once
                        // per disconnect until something sets the flag again.
                        fragment.autoConnect = false;
                        TextView endpointView = (TextView) fragment
                                .findViewById(R.id.endpoint_message);
                        endpointView.setText("对方已断开连接");
                    }
                    // The debug log line is written on every disconnect, whether or not
                    // autoConnect was set.
                    LogUtil.logDebug("wifi error.");
                    break;
                case CONNECTED:
                    LogUtil.logDebug("wifi connected.");
                    break;
                default:
                    break;
                }
            }
        }
    }
}
