/*
 * Opens the song list for a tapped channel: the chosen position is looked up in the fragment's
 * grid adapter, a click stat is reported with the channel key and source tag, and
 * RadioSongListFragment starts with the channel's fields in a Bundle.
 */
package com.zaltatro.android.netmusic.radio;

import android.os.Bundle;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.framework.statistics.report.ClickStatReport;

class ChannelClickListener implements OnPageIndexListener {
    final RadioListFragment fragment;

    ChannelClickListener(RadioListFragment radioListFragment) {
        this.fragment = radioListFragment;
    }

    @Override
    public void onIndexChanged(int i) {
        Channel channel = (Channel) this.fragment.gridAdapter.getItem(i);
        ClickStatReport.reportFmItem(channel.getKey(), this.fragment.getFullSourceTag());
        // Keys read by the song list: fm_id comes from getIndex and fm_type from getWeight, and
        // the two image urls come from getDisplayName and getShortName.
        Bundle bundle = new Bundle();
        bundle.putInt("fm_id", channel.getIndex());
        bundle.putInt("fm_type", channel.getWeight());
        bundle.putString("fm_name", channel.getKey());
        bundle.putString("list_image_url", channel.getDisplayName());
        bundle.putString("detal_image_url", channel.getShortName());
        this.fragment.startFragment(RadioSongListFragment.class, bundle);
    }
}
