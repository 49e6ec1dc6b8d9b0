/*
 * Listens for the full-screen avatar broadcast and hands the avatar string from its extra to the
 * alarm playback activity.
 */
package com.zaltatro.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AvatarChangeReceiver extends BroadcastReceiver
{
  final AlarmPlaybackActivity activity;

  AvatarChangeReceiver(AlarmPlaybackActivity paramAlarmPlaybackActivity)
  {
    this.activity = paramAlarmPlaybackActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Other actions are ignored. A missing or empty "full_screen_avatar" extra leaves the avatar
    // unchanged, since isEmpty is true for both null and "".
    if ("com.zaltatro.android.music.alarm_avatarfullscreenchanged".equals(paramIntent.getAction()))
    {
      String str2 = paramIntent.getStringExtra("full_screen_avatar");
      if (!TextUtils.isEmpty(str2))
        this.activity.setAvatar(str2);
    }
  }
}
