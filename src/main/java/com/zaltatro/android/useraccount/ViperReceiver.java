/*
 * Reloads the VIP screen's avatar when the user image update action arrives; any other action is
 * ignored.
 */
package com.zaltatro.android.useraccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ViperReceiver
  extends BroadcastReceiver
{
  private final UserViperFragment viperFragment;
  
  ViperReceiver(UserViperFragment fragment) {
    viperFragment = fragment;
  }
  
  public void onReceive(Context context, Intent intent_in) {
    String intent_key = intent_in.getAction();
    
    if ("com.zaltatro.android.update_user_image_action".equals(intent_key)) {
      viperFragment.loadAvatar();
    }
  }
}
