/*
 * Starts the receiving side when its button is clicked. It records a transfer statistic and shows
 * the search bar with a status text. It then uses the shared HotspotClient to start a connection
 * carrying the base path and device model, set a ready listener and scan for nearby access points.
 * A delayed message on the fragment's mainHandler bounds the search, and a TransferStateListener
 * stored on the fragment follows the transfer state.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.report.TransferReport;
import com.zaltatro.framework.wifi.hotspot.ConnectInfo;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotClient;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.tv.android.R;

class ReceiverStartClick implements OnClickListener {
    final WifiTransferMainFragment fragment;

    ReceiverStartClick(WifiTransferMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	// 发送统计
    	BackgroundServiceManager.addStatistic(new TransferReport(fragment.activity, 1, 1));
    	
        fragment.showSearchBar();
        TextView message = (TextView) fragment.findViewById(R.id.search_status_text);
        message.setText("正在查找附近的手机");
        HotspotClient transferManager = HotspotManager
                .getClient(fragment.activity);
        transferManager.startConnect(new ConnectInfo(StringUtil
        		.getBasePath(fragment.activity), CommonUtils
                .getDeviceModel()));
        transferManager.setReadyListener(new PhoneFoundCallback(this));
        // 搜索附近的wifi ap
        transferManager.startScanning(new WifiScanCallback(this,
                transferManager));
        // post超时
        fragment.mainHandler.sendEmptyMessageDelayed(0, fragment.timeoutMs);

        // 监听传送数据的状态
        fragment.transferListener = new TransferStateListener(this, transferManager);
        ((HotspotBase) transferManager).addConnectionListener(fragment.transferListener);
        
    }

}
