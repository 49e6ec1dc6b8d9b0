/*
 * Worker-looper handler for the list: message 0 advances pageIndex, sets loadingMore and loads
 * that page by category, and message 3 reloads page 1 from the network.
 */
package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MvPageLoadHandler extends Handler
{
  final MvListFragment listFragment;

  public MvPageLoadHandler(MvListFragment paramMvListFragment, Looper paramLooper)
  {
    super(paramLooper);
    this.listFragment = paramMvListFragment;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.listFragment.pageIndex++;
      this.listFragment.loadingMore = true;
      this.listFragment.loadByCategory();
      break;
    case 3:
      this.listFragment.refreshFirstPage();
    }
  }
}
