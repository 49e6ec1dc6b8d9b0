/*
 * Handles taps on discovery grid entries. After the network and offline-mode checks, it records
 * the tapped entry's title for statistics and passes the entry to the fragment's navigator.
 */
package com.zaltatro.android.netmusic.discovery;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.framework.statistics.report.ClickStatReport;
import com.zaltatro.tv.android.R;

class DiscoveryItemClickListener implements OnPageIndexListener {
    final DiscoveryFragment fragment;

    DiscoveryItemClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        // Same network and isNetworkAllowed checks as the retry button.
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
            return;
        }

        if (!PlayerBridge.isNetworkAllowed()) {
            CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
            return;
        }

        try {
            // A failing report is swallowed, so statistics never block navigation.
            ClickStatReport.reportDiscoveryItem(
                    ((DiscoveryItem) fragment.listAdapter.getItem(index)).getTitle(), fragment.getFullSourceTag());
        } catch (Exception e) {
        }

        // The index is an adapter position, so the entry is looked up in the adapter again here.
        fragment.navigator.navigate((DiscoveryItem) fragment.listAdapter.getItem(index));
    }
}
