/*
 * Callback for the notice shown when the user tries to delete a protected discovery entry;
 * confirming only records a click statistic tagged with the fragment's source tag, and nothing is
 * removed.
 */
package com.zaltatro.android.netmusic.discovery;

import com.zaltatro.android.common.dialog.ConfirmDialogCallback;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class DeleteHintListener implements ConfirmDialogCallback {
    final DiscoveryFragment fragment;

    DeleteHintListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                StatisticsEvent.CLICK_DISCOVERY_IKNOW.setPage(fragment.getFullSourceTag())));
    }
}
