/*
 * Opens the space page of the user tapped in the favourite-users list. It reports a click
 * statistic, then packs the user's nickname, id, icon URL and sex into a bundle, with ismyzone
 * false, and starts MusicZoneFragment with it.
 */
package com.zaltatro.android.musiczone;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class FavUserItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CloudPlayListFavUserFragment fragment;

    FavUserItemClickListener(CloudPlayListFavUserFragment CloudPlayListFavUserFragment) {
        fragment = CloudPlayListFavUserFragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
        // Positions without a backing item are ignored, so the get and the cast below never run
        // out of range.
        if (position <fragment.items.size()) {
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),StatisticsEvent.CLICK_ALLFAV_USER.setPage(fragment.getFullSourceTag())));
            ImageUrlTemplate user = (ImageUrlTemplate) fragment.items.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("nickname", user.getNickname());
            // The numeric user id travels as a string, the same form VisitorItemClickListener puts
            // under "uid".
            bundle.putString("uid", String.valueOf(user.getUserId()));
            bundle.putString("usericonurl", user.buildUrl(-1));
            bundle.putInt("sex", user.getSex());
            bundle.putBoolean("ismyzone", false);
            fragment.startFragment(MusicZoneFragment.class, bundle);
        }
    }
}
