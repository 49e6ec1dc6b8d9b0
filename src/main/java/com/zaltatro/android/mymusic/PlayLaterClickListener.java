/*
 * Handles taps on a row's song icon. It reads the row position that bindView stored under the
 * audio_list_adapter_position key and takes that song through getSong. It then records a
 * play-later click statistic, shows the quick-menu animation from the tapped view, and hands the
 * song to ServiceUtil.insertSong.
 */
package com.zaltatro.android.mymusic;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.PopupAnimator;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class PlayLaterClickListener implements OnClickListener
{

    final FavAudioListAdapter adapter;

    PlayLaterClickListener(FavAudioListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        Integer position = (Integer) v.getTag(R.id.audio_list_adapter_position);
        KGSong song = adapter.getSong(position);
        ClickEvent event = new ClickEvent(adapter.context, StatisticsEvent.CLICK_PLAY_LATER.setPageByIndex(0));
        BackgroundServiceManager.addStatistic(event);
        PopupAnimator.showQuickMenu(adapter.context, v);
        ServiceUtil.insertSong(adapter.context, song, false);
    }
}
