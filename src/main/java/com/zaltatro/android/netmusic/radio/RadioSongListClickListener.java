/*
 * Handles clicks on the radio song list fragment's change-songs, subscribe and refresh buttons.
 * Each click passes through the network checks first. Change-songs records a statistic, leaves
 * edit mode, marks a pending sync and rebuilds the list and header. Subscribe reads the current
 * subscription for the fragment's channel at click time and flips it, recording which way it went.
 * Refresh rebuilds the list and header without touching edit mode or pendingSync.
 */
package com.zaltatro.android.netmusic.radio;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.discovery.SubscribeHelper;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class RadioSongListClickListener implements View.OnClickListener {
    final RadioSongListFragment fragment;

    RadioSongListClickListener(RadioSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Offline shows a message, and a failed isNetworkAllowed shows the network tip; only when both
        // checks pass is the clicked view handled.
        if (!CommonUtils.isNetworkAvailable(this.fragment.getAppContext())) {
            this.fragment.showMessageById(R.string.no_network);
        } else if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(this.fragment.getBaseActivity());
        } else {
            switch (v.getId()) {
                case R.id.head_change_songs:
                    // The statistic's page is the fragment's full source tag, as for the subscribe
                    // events below.
                    BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getBaseActivity(), StatisticsEvent.CLICK_FM_REFLESH.setPage(this.fragment.getFullSourceTag())));
                    // Edit mode is left and pendingSync set before the list is cleared and reloaded,
                    // so both are in effect when those run.
                    if (this.fragment.getEditModeDelegate().isEditMode()) {
                        this.fragment.getEditModeDelegate().exitEditMode();
                    }
                    this.fragment.pendingSync = true;
                    this.fragment.refreshAdapter();
                    this.fragment.createHeaderBar();
                    this.fragment.refreshIfChanged();
                    return;
                case R.id.head_subscribe:
                    // Already subscribed means unsubscribe. Otherwise the subscription is created
                    // with the channel's name and both image URLs, so repeated clicks alternate
                    // between the two.
                    if (SubscribeHelper.hasSubscription(this.fragment.fmId, this.fragment.fmType, 5)) {
                        BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getBaseActivity(), StatisticsEvent.CLICK_FM_UNSUBSCRIBE.setPage(this.fragment.getFullSourceTag())));
                        SubscribeHelper.unsubscribeExplicit(this.fragment.fmId, this.fragment.fmType, 5);
                    } else {
                        BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getBaseActivity(), StatisticsEvent.CLICK_FM_SUBSCRIBE.setPage(this.fragment.getFullSourceTag())));
                        SubscribeHelper.subscribe(this.fragment.fmId, this.fragment.fmType, 5, this.fragment.fmName, this.fragment.listImageUrl, this.fragment.detailImageUrl);
                    }
                    // Runs after either branch.
                    this.fragment.createLoadingView();
                    return;
                case R.id.btn_refresh:
                    // Unlike change-songs, refreshIfChanged runs before createHeaderBar here.
                    this.fragment.refreshAdapter();
                    this.fragment.refreshIfChanged();
                    this.fragment.createHeaderBar();
                    return;
                // Any other view id is ignored, even after the network checks passed.
                default:
                    return;
            }
        }
    }
}
