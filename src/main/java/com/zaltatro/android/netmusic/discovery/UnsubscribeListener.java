/*
 * Callback for the delete confirmation of a removable discovery entry. It records an unsubscribe
 * statistic, asks SubscribeHelper to remove the subscription, and then rebuilds the fragment's
 * grid.
 */
package com.zaltatro.android.netmusic.discovery;

import com.zaltatro.android.common.dialog.ConfirmDialogCallback;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class UnsubscribeListener implements ConfirmDialogCallback {
    final DiscoveryFragment fragment;
    private final int specialId;
    private final int sourceType;
    private final int sourcePosition;

    UnsubscribeListener(DiscoveryFragment fragment, int specialId, int sourceType, int sourcePosition) {
        this.fragment = fragment;
        this.specialId = specialId;
        this.sourceType = sourceType;
        this.sourcePosition = sourcePosition;
    }

    @Override
    public void onAction() {
        BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                StatisticsEvent.CLICK_DISCOVERY_UNSUBSCRIPT.setPage(fragment.getFullSourceTag())));
        // A non-negative id selects removal by id; a negative one uses the variant that takes only
        // type and position.
        if (specialId > -1) {
            SubscribeHelper.unsubscribeWithToast(sourceType, specialId, sourcePosition);
        } else {
            SubscribeHelper.unsubscribeAnyWithToast(sourceType, sourcePosition);
        }
        // Rebuilds right away so that the removed entry leaves the grid.
        fragment.updateView();
    }
}
