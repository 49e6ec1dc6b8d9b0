/*
 * Handles long-presses on discovery entries by recording a click statistic and opening the
 * fragment's delete dialog for the pressed entry.
 */
package com.zaltatro.android.netmusic.discovery;

import com.zaltatro.android.common.widget.OnIndexChangedListener;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class DiscoveryItemLongClickListener implements OnIndexChangedListener {
    final DiscoveryFragment fragment;

    DiscoveryItemLongClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollPosition(int index) {
        // Nothing happens while displayList is null or empty.
        if (fragment.displayList != null && fragment.displayList.size() > 0) {
            DiscoveryItem item = (DiscoveryItem) fragment.displayList.get(index);
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                    StatisticsEvent.CLICK_DISCOVERY_LONGCLICK.setPage(fragment.getFullSourceTag())));
            // The subscribe type goes into the position argument, which showDeleteDialog uses to
            // decide whether the entry can be removed.
            fragment.showDeleteDialog(item.getContentId(), item.getContentType(), item.getSubscribeType(), item.getTitle());
        }
    }
}
