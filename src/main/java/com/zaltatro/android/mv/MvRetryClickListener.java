/*
 * Retry button for the list: once a network is available and PlayerBridge allows network use, it
 * shows the loading state and requests a page through pageHandler message 0.
 */
package com.zaltatro.android.mv;

import android.view.View;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class MvRetryClickListener
  implements View.OnClickListener
{
  final MvListFragment listFragment;

  MvRetryClickListener(MvListFragment paramMvListFragment)
  {
    this.listFragment = paramMvListFragment;
  }

  public void onClick(View paramView)
  {
    if (!CommonUtils.isNetworkAvailable(this.listFragment.fragment.getBaseActivity()))
    {
      KugouApplication.postInfo(this.listFragment.fragment.getBaseActivity().getString(R.string.no_network));
      return;
    }
    if (!PlayerBridge.isNetworkAllowed())
    {
      CommonUtils.showOfflineModeDialog(this.listFragment.fragment.getBaseActivity());
      return;
    }
    this.listFragment.showLoadingState();
    // The failure path already decremented pageIndex, so the increment done by message 0 requests
    // the same page that failed.
    this.listFragment.pageHandler.removeMessages(0);
    this.listFragment.pageHandler.sendEmptyMessage(0);
  }
}
