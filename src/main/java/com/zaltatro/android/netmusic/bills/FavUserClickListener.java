/*
 * Sends taps in a playlist's favoriting-user strip to other screens. A tap on the count text opens
 * the full list of users who favorited this playlist. A tap on one of five avatar images logs a
 * click statistic, finds the matching entry in the fragment's favUsers list and opens that user's
 * music zone. All data comes from the shared fragment, so favUsers must already match the avatars
 * on screen.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.entity.ImageUrlTemplate;
import com.zaltatro.android.musiczone.CloudPlayListFavUserFragment;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

class FavUserClickListener implements View.OnClickListener {
    final AbstractNetSongPullListFragment fragment;

    FavUserClickListener(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fav_user_count_text) {
            Bundle bundle = new Bundle();
            // The keys are used as they stand: listUserId carries billType and listId carries
            // sourceType.
            bundle.putInt("listUserId", this.fragment.billType);
            bundle.putInt("listId", this.fragment.sourceType);
            bundle.putInt("listSource", 2);
            this.fragment.startFragment(CloudPlayListFavUserFragment.class, bundle);
        } else {
            // This is recorded for every tap other than the count text, before the code knows
            // whether an avatar matched.
            BackgroundServiceManager.addStatistic(new ClickEvent(this.fragment.getBaseActivity(), StatisticsEvent.CLICK_SONGLIST_FAVUSER.setPage(this.fragment.getFullSourceTag())));
            ImageUrlTemplate user = null;
            // Avatar n maps to favUsers index n-1; for example, image3 reads get(2). That index
            // must exist, because get is called without a size check. Any other id leaves user
            // null.
            switch(view.getId()) {
                case R.id.fav_user_pix_image1:
                    user = (ImageUrlTemplate)this.fragment.favUsers.get(0);
                    break;
                case R.id.fav_user_pix_image2:
                    user = (ImageUrlTemplate)this.fragment.favUsers.get(1);
                    break;
                case R.id.fav_user_pix_image3:
                    user = (ImageUrlTemplate)this.fragment.favUsers.get(2);
                    break;
                case R.id.fav_user_pix_image4:
                    user = (ImageUrlTemplate)this.fragment.favUsers.get(3);
                    break;
                case R.id.fav_user_pix_image5:
                    user = (ImageUrlTemplate)this.fragment.favUsers.get(4);
            }

            // Only a matched avatar navigates. The zone opens with ismyzone false, and the user id
            // is passed as a string.
            if(user != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("nickname", user.getNickname());
                bundle1.putString("uid", String.valueOf(user.getUserId()));
                bundle1.putString("usericonurl", user.buildUrl(-1));
                bundle1.putInt("sex", user.getSex());
                bundle1.putBoolean("ismyzone", false);
                this.fragment.startFragment(MusicZoneFragment.class, bundle1);
            }
        }

    }
}
