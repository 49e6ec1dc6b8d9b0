/*
 * Receiver that the transfer screen registers for Wi-Fi network and radio state changes. A
 * CONNECTED network starts the web server if it is not yet running and shows its address. A
 * network disconnect or Wi-Fi being disabled switches to the disconnected view and resets the
 * transfer tip, icon animation, go-to-local button and transferring flag. Intermediate states are
 * only logged. It writes straight into the screen's package-visible fields, which works because a
 * receiver registered without a handler is called on the main thread.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.tv.android.R;

class WifiStateReceiver extends BroadcastReceiver {
    final WifiWebServerFragment fragment;

    WifiStateReceiver(WifiWebServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A broadcast that carries no network info is ignored.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                switch (networkInfo.getDetailedState()) {
                    case AUTHENTICATING:
                        LogUtil.logDebug("AUTHENTICATING");
                        break;
                    case OBTAINING_IPADDR:
                        LogUtil.logDebug("OBTAINING_IPADDR");
                        break;

                    case CONNECTED:
                        LogUtil.logDebug("CONNECTED");
                        // The server may already have been started in onCreate, so it is started
                        // only if it is not running. The address text is rewritten on every
                        // CONNECTED event either way.
                        if (!fragment.webServer.isStarted()) {
                            fragment.webServer.start();
                        }
                        ((TextView) fragment.findViewById(R.id.wifi_web_server_address)).setText("http://" + fragment.webServer.getIp() + ":" + fragment.webServer.getPort());
                        fragment.connectedView.setVisibility(View.VISIBLE);
                        fragment.disconnectedView.setVisibility(View.GONE);
                        break;
                    // This is the same UI reset as WIFI_STATE_DISABLED below. Only the views and
                    // the flag change; the web server itself is not stopped here.
                    case DISCONNECTED:
                        LogUtil.logDebug("DISCONNECTED");
                        fragment.connectedView.setVisibility(View.GONE);
                        fragment.disconnectedView.setVisibility(View.VISIBLE);
                        fragment.findViewById(R.id.wifi_nsfering_tip).setVisibility(View.INVISIBLE);
                        fragment.transferIcon.clearAnimation();
                        fragment.transferIcon.setVisibility(View.GONE);
                        fragment.gotoLocalButton.setVisibility(View.GONE);
                        fragment.transferring = false;
                        break;
                    default:
                        break;
                }
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION
                .equals(intent.getAction())) {
            // If the extra is missing, the default WIFI_STATE_DISABLING only logs, so such a
            // broadcast leaves the UI unchanged.
            int extra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLING);
            switch (extra) {
                case WifiManager.WIFI_STATE_DISABLED:
                    LogUtil.logError("APActivity", "WIFI_STATE_DISABLED");
                    fragment.connectedView.setVisibility(View.GONE);
                    fragment.disconnectedView.setVisibility(View.VISIBLE);
                    fragment.findViewById(R.id.wifi_nsfering_tip).setVisibility(View.INVISIBLE);
                    fragment.transferIcon.clearAnimation();
                    fragment.transferIcon.setVisibility(View.GONE);
                    fragment.gotoLocalButton.setVisibility(View.GONE);
                    fragment.transferring = false;
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LogUtil.logError("APActivity", "WIFI_STATE_ENABLED");
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    LogUtil.logError("APActivity", "WIFI_STATE_DISABLING");
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    LogUtil.logError("APActivity", "WIFI_STATE_ENABLING");
                    break;
                default:
                    break;
            }
        }
    }
}
