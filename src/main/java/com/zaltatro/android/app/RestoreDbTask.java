/*
 * Restores the local database from backup on a background thread, then reopens the provider and
 * repairs song data. After the restore attempt, whether it succeeds or fails, a what-0 message
 * goes to the activity's handler, which reports the result and moves on to the main screen.
 */
package com.zaltatro.android.app;

import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.database.KugouMediaProvider;
import com.zaltatro.framework.database.util.DatabaseBackup;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class RestoreDbTask
  implements Runnable
{
  final BackupDBActivity activity;

  RestoreDbTask(BackupDBActivity paramBackupDBActivity)
  {
    this.activity = paramBackupDBActivity;
  }

  public void run()
  {
    try
    {
      // backupFinished holds restore's result; the reopen and repair steps below run even when
      // restore returns false.
      this.activity.backupFinished = new DatabaseBackup(this.activity.getApplicationContext()).restore();
      KugouMediaProvider.reopen();
      this.activity.initMiniLyric();
      AppStartup.repairMissingSongs(this.activity.getApplicationContext());
    }
    catch (Exception localException)
    {
      // Restoring failed, so the local databases are dropped
      LogUtil.logError("删除本地数据库*******************");
      // Any exception from the steps above, including reopen or repair, marks the restore as
      // failed and deletes all three database files.
      this.activity.backupFinished = false;
      this.activity.deleteDatabase("kugou_music_phone.db");
      this.activity.deleteDatabase("ShoujiKugouMusic.db");
      this.activity.deleteDatabase("kugou_music_phone_v6.db");
    }
    finally
    {
      // Covers both a false result and an exception; only then is the backup folder on the SD card
      // removed. First-start is cleared in every case.
      if (!this.activity.backupFinished)
        FileUtils.deleteRecursive(CommonUtils.getSdcardPath() + "/kugou/.backup/");
      AppStateSettings.getInstance().setFirstStart(false);
    }
    // Sent after the finally block, so the handler reads the final backupFinished value.
    this.activity.handler.sendEmptyMessage(0);
  }
}
