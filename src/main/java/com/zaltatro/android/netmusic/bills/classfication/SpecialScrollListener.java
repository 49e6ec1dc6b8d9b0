/*
 * Loads the next page of the special list when scrolling reaches the end, after the base listener
 * has handled the state with the shared image loader.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.popup.ListScrollListener;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.tv.android.R;

class SpecialScrollListener extends ListScrollListener {
    final ClassficationSpecialListFragment fragment;

    SpecialScrollListener(ClassficationSpecialListFragment fragment,
            ImageLoader imageLoader) {
      super(imageLoader);
      this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      super.onScrollStateChanged(view, scrollState);
      // States 2 and 0 are fling and idle. The last visible position must reach count minus one,
      // e.g. 19 with 20 rows. A visible footer progress means a load is already under way, so no
      // second load is queued.
      if (((scrollState == 2) || (scrollState == 0))
          && (view.getLastVisiblePosition() >= -1 + view.getCount()) && (fragment.footerView.findViewById(R.id.progress_footer).getVisibility() != View.VISIBLE)) {
        if (!CommonUtils.isOfflineMode(fragment.getAppContext())) { //有没有流量
          fragment.showFooterProgress();
          fragment.pullHandler.removeMessages(1);
          fragment.pullHandler.sendEmptyMessage(1);
        } else {
          fragment.removeLoadingFooter();
          CommonUtils.showOfflineModeDialog(fragment.getBaseActivity());
        }
      }

    }
  }
