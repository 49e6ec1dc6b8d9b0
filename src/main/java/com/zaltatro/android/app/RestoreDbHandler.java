/*
 * Finishes the database restore flow on the handler's thread. On message 0 from RestoreDbTask it
 * shows a success or failure toast based on backupFinished, starts MediaActivity and closes the
 * backup screen.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.tv.android.R;

class RestoreDbHandler extends Handler
{
  final BackupDBActivity activity;

  RestoreDbHandler(BackupDBActivity paramBackupDBActivity)
  {
    this.activity = paramBackupDBActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      if (this.activity.backupFinished)
        this.activity.showToast("数据库恢复成功……");
      else
        this.activity.showToast("数据库恢复失败……");
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity.getApplicationContext(), MediaActivity.class);
      this.activity.startActivity(localIntent);
      // Called right after startActivity so the custom animations apply to this switch, which
      // completes as the backup screen finishes.
      this.activity.overridePendingTransition(R.anim.activity_splash_in, R.anim.activity_splash_out);
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
