/*
 * Switches the channel grid when a class in the nav list is clicked: the row is marked selected, a
 * class stat is reported, the empty state is hidden, and the clicked id is stored in the static
 * channelStatus before the grid is refilled. favoriteChannels serves as the result list for both
 * the favorites and the class filtering.
 */
package com.zaltatro.android.netmusic.radio;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.netmusic.radio.model.ChannelRef;
import com.zaltatro.framework.statistics.report.ClickStatReport;

import java.util.ArrayList;
import java.util.List;

class NavItemClickListener implements AdapterView.OnItemClickListener {
    final RadioListFragment fragment;

    NavItemClickListener(RadioListFragment radioListFragment) {
        this.fragment = radioListFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Cleared on each click because the class branch appends to it; without this, results from
        // the previous class would stay.
        if (this.fragment.favoriteChannels == null) {
            this.fragment.favoriteChannels = new ArrayList();
        } else {
            this.fragment.favoriteChannels.clear();
        }
        this.fragment.navAdapter.setSelectedPosition(i);
        ChannelRef channelRef = (ChannelRef) this.fragment.navAdapter.getItem(i);
        ClickStatReport.reportFmClass(channelRef.getChannelName(), this.fragment.getFullSourceTag());
        this.fragment.hideEmptyState();
        RadioListFragment.channelStatus = channelRef.getChannelId();
        // -1 shows the favorites, 0 all channels, any other value one class of channels
        switch (RadioListFragment.channelStatus) {
            case -1:
                this.fragment.fillFavoriteChannels();
                // Even an empty favorites list replaces the grid items, and only then is the empty
                // state shown.
                if (this.fragment.favoriteChannels != null) {
                    this.fragment.gridAdapter.setItems((List) this.fragment.favoriteChannels);
                    this.fragment.gridAdapter.notifyDataSetInvalidated();
                    if (this.fragment.favoriteChannels.size() < 1) {
                        this.fragment.showEmptyState();
                        return;
                    }
                    return;
                }
                return;
            case 0:
                // A null or empty channelList leaves the grid showing the previous selection.
                if (RadioListFragment.channelList != null && RadioListFragment.channelList.size() > 0) {
                    this.fragment.gridAdapter.setItems((List) RadioListFragment.channelList);
                    this.fragment.gridAdapter.notifyDataSetInvalidated();
                    return;
                }
                return;
            default:
                // Matches the id against getCount, which holds classid from the channel JSON:
                // clicking id 3 collects every channel with classid 3 in list order. With no match
                // the grid keeps its old items and no empty state is shown.
                for (i = 0; i < RadioListFragment.channelList.size(); i++) {
                    if (RadioListFragment.channelStatus == ((Channel) RadioListFragment.channelList.get(i)).getCount()) {
                        this.fragment.favoriteChannels.add((Channel) RadioListFragment.channelList.get(i));
                    }
                }
                if (this.fragment.favoriteChannels != null && this.fragment.favoriteChannels.size() > 0) {
                    this.fragment.gridAdapter.setItems((List) this.fragment.favoriteChannels);
                    this.fragment.gridAdapter.notifyDataSetInvalidated();
                    return;
                }
                return;
        }
    }
}
