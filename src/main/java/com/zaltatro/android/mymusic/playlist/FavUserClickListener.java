/*
 * Handles taps on up to five favoriting-user avatars. It records a click statistic, maps the
 * tapped view id to index 0 to 4 of fragment.favUsers, and opens MusicZoneFragment for that user.
 * The user's nickname, id, icon URL and sex are passed, flagged as someone else's zone.
 */
package com.zaltatro.android.mymusic.playlist;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class FavUserClickListener implements View.OnClickListener {
    final MyCloudMusicListFragment fragment;

    FavUserClickListener(MyCloudMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The statistic is recorded for every click, before the view id is checked, including ids
        // that match no avatar.
        BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(), StatisticsEvent.CLICK_SONGLIST_FAVUSER.setPage(fragment.getFullSourceTag())));

        ImageUrlTemplate user = null;
        // Each avatar id maps to a fixed index: image1 to 0 through image5 to 4. favUsers must
        // hold an entry at the tapped index. Any other id leaves user null.
        switch (v.getId()) {
            case R.id.fav_user_pix_image1:
                user = fragment.favUsers.get(0);
                break;
            case R.id.fav_user_pix_image2:
                user = fragment.favUsers.get(1);
                break;
            case R.id.fav_user_pix_image3:
                user = fragment.favUsers.get(2);
                break;
            case R.id.fav_user_pix_image4:
                user = fragment.favUsers.get(3);
                break;
            case R.id.fav_user_pix_image5:
                user = fragment.favUsers.get(4);
                break;
        }

        // A null user, from an unknown view id or a null entry, opens nothing.
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putString("nickname", user.getNickname());
            bundle.putString("uid", String.valueOf(user.getUserId()));
            bundle.putString("usericonurl", user.getIconUrl(-1));
            bundle.putInt("sex", user.getSex());
            // ismyzone is false because the zone shown belongs to the tapped user, not the viewer.
            bundle.putBoolean("ismyzone", false);
            fragment.startFragment(MusicZoneFragment.class, bundle);
        }
    }
}
