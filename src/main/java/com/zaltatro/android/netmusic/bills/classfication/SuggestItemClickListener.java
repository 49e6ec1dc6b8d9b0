/*
 * Acts on the banner item of the view's current screen once network use is possible. Type 1 opens
 * a playlist screen and type 2 the album detail screen. Types 3 and 4 pass the item URL to a VIEW
 * intent, and any other type does nothing. Type 1 also records a statistics event and a click
 * report.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.HSView;
import com.zaltatro.android.common.widget.HSViewCallback;
import com.zaltatro.android.mymusic.playlist.MyCloudMusicListFragment;
import com.zaltatro.android.netmusic.bills.classfication.entity.BannerInfo;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.framework.statistics.report.ClickStatReport;
import com.zaltatro.tv.android.R;

class SuggestItemClickListener implements HSViewCallback {
     final BillsClassficationFragment fragment;

     SuggestItemClickListener(BillsClassficationFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onViewChanged(HSView view) {
      // With no network a message is shown, and with network use disallowed the offline dialog
      // appears; in both cases nothing opens.
      if (!CommonUtils.isNetworkAvailable(fragment.activity)) {
        fragment.showMessageById(R.string.no_network);
        return;
      }
      if (!PlayerBridge.isNetworkAllowed()) {
        CommonUtils.showOfflineModeDialog(fragment.activity);
        return;
      }

      // The screen index serves as the adapter position; a null item ends the call.
      int i = view.getCurrentScreen();
      BannerInfo bannerInfo = (BannerInfo)fragment.bannerAdapter.getItem(i);
      if (bannerInfo != null) {
        if (bannerInfo.getType() == 1) {
          BackgroundServiceManager
              .addStatistic(new ClickEvent(
                  fragment.activity,
                  StatisticsEvent.CLICK_SUGGEST_ALBUM,
                  bannerInfo.getName()));
          ClickStatReport.reportBillClassBanner(bannerInfo
              .getName(), fragment.getFullSourceTag());
          // The list id, its owner's user id and the special id are passed under separate keys.
          Bundle bundle = new Bundle();
          bundle.putInt("activity_index_key", 19);
          bundle.putString("title_key", bannerInfo.getName());
          bundle.putInt("list_id", bannerInfo.getSlid());
          bundle.putString("playlist_name", bannerInfo
              .getName());
          bundle.putInt("source_type", 3);
          bundle.putInt("list_user_id", bannerInfo.getSuid());
          bundle.putInt("list_type", 2);
          bundle.putInt("specialid", bannerInfo.getId());
          fragment.startFragment(MyCloudMusicListFragment.class, bundle);
        } else if (bannerInfo.getType() == 2) {
          // The keys mTitle, time, singer, description and imageurl match the ones BillsInfoDialog
          // reads from its bundle.
          Bundle bundle = new Bundle();
          bundle.putInt("albumid", bannerInfo.getId());
          bundle.putString("time", bannerInfo.getPublishTime());
          bundle.putString("singer", bannerInfo.getSingerName());
          bundle.putString("description", bannerInfo.getIntro());
          // Built here with 1 and true, where the grid adapters pass 2 and false.
          bundle.putString("imageurl", CommonUtils.buildImageUrl(
              fragment.activity, bannerInfo.getImgUrl(), 1, true));
          bundle.putString("mTitle", bannerInfo.getName());
          bundle.putString("mTitleClass", bannerInfo.getName());
          bundle.putInt("singerid",
              bannerInfo.getSingerId());
          fragment.startFragment(AlbumDetailFragment.class, bundle);
        } else {
          if ((bannerInfo.getType() == 3)
              || (bannerInfo.getType() == 4)) {
            // Types 3 and 4 open the item's URL in whatever activity handles a VIEW intent for it.
            Uri uri = Uri.parse(bannerInfo.getUrl());
            Intent intent = new Intent("android.intent.action.VIEW",
                uri);
            fragment.activity.startActivity(intent);
          }

        }

      }
    }
  }
