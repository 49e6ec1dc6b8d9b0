/*
 * Records a web transfer click statistic, then starts an Intent whose component is the
 * WifiWebServerFragment class, using the fragment's base activity as the context.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.mediatransfer.webtransfer.fragment.WifiWebServerFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.SonglistStatEvent;

class WebTransferClickListener implements View.OnClickListener {

    final QRCodeCaptureFragment fragment;

    WebTransferClickListener(QRCodeCaptureFragment fragment) {
        this.fragment = fragment;
    }

        public void onClick(View view) {
            BackgroundServiceManager.addStatistic(new SonglistStatEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_WEB_TRANSFER));
            fragment.startActivity(new Intent(fragment.getBaseActivity(), WifiWebServerFragment.class));
        }
}
