/*
 * Pauses the adapter's bitmap cache while the grid is touched or flung and resumes it when the
 * grid is idle. When a fling or idle state is reached near the end of the list, it asks
 * pageHandler for the next page.
 */
package com.zaltatro.android.mv;

import android.widget.AbsListView;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;

class MvListScrollListener
  implements AbsListView.OnScrollListener
{
  final MvListFragment listFragment;

  MvListScrollListener(MvListFragment paramMvListFragment)
  {
    this.listFragment = paramMvListFragment;
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (this.listFragment.adapter != null)
      switch (paramInt)
      {
      // States 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL and
      // SCROLL_STATE_FLING.
      case 0:
        this.listFragment.adapter.getBitmapCache().resume();
        break;
      case 1:
        this.listFragment.adapter.getBitmapCache().pause();
        break;
      case 2:
        this.listFragment.adapter.getBitmapCache().pause();
        break;
      }
    // Near the end of the list: request the next page
    if (((paramInt == 2) || (paramInt == 0)) && (paramAbsListView.getLastVisiblePosition() >= paramAbsListView.getCount() - 3))
    {
      // getCount includes footer rows: with 40 items and 2 footers the count is 42, so this runs
      // once position 39 or later is visible.
      LogUtil.logError(paramAbsListView.getLastVisiblePosition() + "pos | getCount " + paramAbsListView.getCount());
      // A request goes out only when no page is loading and the grid has a footer; in offline mode
      // the loading footer is hidden instead, which also clears loadingMore, and the offline
      // dialog is shown.
      if ((!this.listFragment.loadingMore) && (this.listFragment.gridView.getFooterViewsCount() != 0))
      {
        if (CommonUtils.isOfflineMode(this.listFragment.fragment.getBaseActivity()))
        {
          this.listFragment.hideLoadingFooter();
          CommonUtils.showOfflineModeDialog(this.listFragment.fragment.getBaseActivity());
        }
        else
        {
          this.listFragment.pageHandler.removeMessages(0);
          this.listFragment.pageHandler.sendEmptyMessage(0);
        }
      }
    }
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
