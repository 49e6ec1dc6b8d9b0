/*
 * Starts playback of one grid cell's channel: the click reports a play stat with the channel key
 * and the adapter's source tag, then asks the adapter's QuickPlayRequester, whose listener is that
 * adapter, to load songs for the channel's index and weight.
 */
package com.zaltatro.android.netmusic.radio;

import android.view.View;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.statistics.report.ClickStatReport;

class ChannelPlayListener implements View.OnClickListener {
    final RadioChannelAdapter adapter;
    private final int position;

    ChannelPlayListener(RadioChannelAdapter radioChannelAdapter, int i) {
        this.adapter = radioChannelAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Channel channel = (Channel) this.adapter.getItem(this.position);
        ClickStatReport.reportFmPlay(channel.getKey(), this.adapter.sourceTag);
        this.adapter.songLoader.requestPlay(view, channel.getIndex(), channel.getWeight(), 5);
    }
}
