/*
 * Routes clicks on the discovery header tabs, the new-subscription tips and the retry button,
 * reporting every click by view id before dispatching it. The four tabs open their list screens,
 * and the tips reset the count and scroll to the end. The retry button, once the network checks
 * pass, sends message 1 to mainHandler, the same message onActivityCreated sends to start loading.
 */
package com.zaltatro.android.netmusic.discovery;

import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.mv.MVTabFragment;
import com.zaltatro.android.netmusic.bills.classfication.BillsClassficationFragment;
import com.zaltatro.android.netmusic.bills.rankinglist.RankingListFragment;
import com.zaltatro.android.netmusic.radio.RadioListFragment;
import com.zaltatro.framework.setting.operator.AppSettings;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class DiscoveryTabClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    DiscoveryTabClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickEvent.reportDiscoveryTabClick(view.getId(), fragment.getFullSourceTag());
        switch (view.getId()) {
            case R.id.discovery_subscribe_tips:
                // The count is zeroed and persisted, as the scroll listener does at the end of the
                // list, so the tips stay hidden after the fragment is recreated.
                fragment.subscribeCount = 0;
                AppSettings.getInstance().setSubscribeChangeCount(fragment.subscribeCount);
                fragment.scrollToBottom();
                fragment.subscribeTips.setVisibility(View.GONE);
                break;
            case R.id.discovery_tab_ranking_list:
                fragment.startFragment(RankingListFragment.class, null);
                break;
            case R.id.discovery_tab_album_list:
                fragment.startFragment(BillsClassficationFragment.class, null);
                break;
            case R.id.discovery_tab_radio:
                fragment.startFragment(RadioListFragment.class, null);
                break;
            case R.id.discovery_tab_mv:
                fragment.startFragment(MVTabFragment.class, null);
                break;
            case R.id.btn_refresh:
                // Retry needs network first. If PlayerBridge.isNetworkAllowed then fails, network
                // settings open instead of a reload.
                if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
                    fragment.showMessageById(R.string.no_network);
                    break;
                }

                if (!PlayerBridge.isNetworkAllowed()) {
                    CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
                    break;
                }

                fragment.mainHandler.sendEmptyMessage(1);
                break;
        }
    }
}
