/*
 * Applies page-load results: message 1 is a failed load, and message 2 carries an MvListResult
 * that is added to the grid or treated as a failure.
 */
package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.widget.GridViewMode;
import com.zaltatro.android.mv.loader.MvListResult;

class MvListHandler extends Handler
{
  final MvListFragment listFragment;

  MvListHandler(MvListFragment paramMvListFragment)
  {
    this.listFragment = paramMvListFragment;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Rolls back the increment made by pageHandler, so the retry button reloads the same page.
      this.listFragment.pageIndex--;
      this.listFragment.showRefreshState();
      break;
    case 2:
      MvListResult localMvListResult = (MvListResult)paramMessage.obj;
      // Clears loadingMore and the loading footer before deciding whether another page exists.
      this.listFragment.hideLoadingFooter();
      if ((localMvListResult != null) && (localMvListResult.getItems() != null) && (localMvListResult.getItems().size() > 0))
      {
        this.listFragment.adapter.addItems(localMvListResult.getItems());
        // On page 1 a full page (at least pageSize items) counts as a sign of more, and the
        // adapter is set on the grid again; later pages compare the total with the pages loaded so
        // far, e.g. pageSize 20, page 2, total 45: 45 > 40 keeps the footer.
        if (this.listFragment.pageIndex == 1)
        {
          if (localMvListResult.getItems().size() >= this.listFragment.pageSize)
            this.listFragment.showLoadingFooter();
          this.listFragment.gridView.setGridAdapter(this.listFragment.adapter, GridViewMode.GRID);
        }
        else
        {
          if (localMvListResult.getTotal() > this.listFragment.pageSize * this.listFragment.pageIndex)
            this.listFragment.showLoadingFooter();
          this.listFragment.adapter.notifyDataSetChanged();
        }
        this.listFragment.showListState();
      }
      else if ((localMvListResult != null) && (localMvListResult.getItems() != null) && (localMvListResult.getItems().size() == 0))
      {
        // An empty page keeps pageIndex advanced and only refreshes the grid, leaving the visible
        // state as it was.
        this.listFragment.adapter.notifyDataSetChanged();
      }
      else
      {
        // A null result or a null item list shows the retry bar and undoes the page increment, as
        // message 1 does.
        this.listFragment.showRefreshState();
        this.listFragment.pageIndex--;
      }
      break;
    }
  }
}
