/*
 * Relays delete-result broadcasts to the fragment's mainHandler: the fail action becomes message 2
 * and the over action message 1, and any other action is ignored.
 */
package com.zaltatro.android.mv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MvDeleteReceiver extends BroadcastReceiver
{
  final MVEditModeListFragment fragment;

  MvDeleteReceiver(MVEditModeListFragment paramMVEditModeListFragment)
  {
    this.fragment = paramMVEditModeListFragment;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ("com.zaltatro.android.action_delete_mv_fail".equals(str))
    {
      // Removing before sending leaves at most one queued copy of each message, even if the same
      // broadcast arrives several times in a row.
      this.fragment.mainHandler.removeMessages(2);
      this.fragment.mainHandler.sendEmptyMessage(2);
    }
    else if ("com.zaltatro.android.action_delete_mv_over".equals(str))
    {
      this.fragment.mainHandler.removeMessages(1);
      this.fragment.mainHandler.sendEmptyMessage(1);
    }
  }
}
