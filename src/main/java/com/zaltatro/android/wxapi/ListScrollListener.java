/*
 * Drives paging of the search result list: when a fling or idle state is reached near the bottom,
 * it checks connectivity and the offline settings, then marks a search in progress, shows the
 * loading footer and queues one page request on searchHandler.
 */
package com.zaltatro.android.wxapi;

import android.widget.AbsListView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class ListScrollListener implements AbsListView.OnScrollListener {

   final WXEntryActivity activity;

   ListScrollListener(WXEntryActivity activity) {
      this.activity = activity;
   }

   public void onScrollStateChanged(AbsListView listView, int state) {
      // States 2 and 0 are AbsListView's fling and idle states, so touch scrolling alone never
      // triggers a load.
      if(state == 2 || state == 0) {
         // load the next page when the list is close to its end
         if(listView.getLastVisiblePosition() >= listView.getCount() - 3) {
            // searching is cleared only by SearchResultRunnable, so no new page starts until the
            // previous reply has been shown.
            if(this.activity.searching) {
               return;
            }

            if(!CommonUtils.isNetworkAvailable(activity.getApplicationContext())) {
               this.activity.showToastRes(R.string.no_network);
            } else if(!PlayerBridge.isNetworkAllowed()) {
               CommonUtils.showOfflineModeDialog(this.activity.getActivity());
            } else if(CommonUtils.isOfflineMode(this.activity.getActivity())) {
               this.activity.removeFooters();
               this.activity.showToastRes(R.string.offline_tips);
            } else if(WXEntryActivity.pageIndex > 0) {
               // Reached only when pageIndex is above zero, meaning a first page was already
               // requested by a search button or item click.
               this.activity.searching = true;
               this.activity.showLoadingFooter();
               // Removing any queued message first keeps at most one page request pending.
               this.activity.searchHandler.removeMessages(0);
               this.activity.searchHandler.sendEmptyMessage(0);
            }
         }

      }
   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }
}
