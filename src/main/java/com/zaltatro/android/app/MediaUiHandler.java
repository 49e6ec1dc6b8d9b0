/*
 * Carries out MediaActivity's UI work by message code: update prompts (1, 3, 15, 16), progress
 * ticks (6), singer update plus statistics (8), rate prompt and reload (9, 10), toasts (11) and an
 * avatar-change broadcast (12). Each case reads its input from the message's obj or from activity
 * fields such as updateTitle and updateContent, and unknown codes do nothing.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.market.sdk.update.UpdateResult;
import com.partner.store.update.PartnerUpdateInfo;
import com.zaltatro.android.app.dialog.UpdateDialog;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.setting.dialog.ThreeButtonDialog;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.setting.operator.AppStateSettings;

class MediaUiHandler extends Handler
{
  final MediaActivity activity;

  MediaUiHandler(MediaActivity paramMediaActivity)
  {
    this.activity = paramMediaActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
    case 3:
    {
      // The stored date is compared in seconds, and 0 means no prompt yet, so the dialog shows;
      // e.g. a prompt 86400 s ago gives 86400 <= 604800, so message 1 breaks without a dialog.
      long l = AppStateSettings.getInstance().getDialogUpdatePopDate();
      // Message 3 always shows the dialog, otherwise at most once every 7 days
      if ((paramMessage.what != 3) && (l != 0L) && (System.currentTimeMillis() / 1000L - l <= 604800L))
        break;
      // updateTitle must be non-null here, since toString is called on it; the message code, 1 or
      // 3, goes to the dialog as its last argument.
      new UpdateDialog(this.activity, this.activity.updateContent, DirectoryPaths.MARKET_DIR + "KugouPlayer.apk", this.activity.updateTitle.toString(), paramMessage.what).show();
      break;
    }
    case 6:
    {
      long l = this.activity.updateProgressBar();
      this.activity.scheduleSeekUpdate(l);
      break;
    }
    case 8:
      BackgroundServiceManager.startSingerUpdate();
      this.activity.sendStatistics();
      break;
    case 9:
      this.activity.showRateDialogIfNeeded();
      // falls through
    case 10:
      // Both 9 and 10 run ReloadIntentTask on a new thread, off this handler's thread.
      new Thread(new ReloadIntentTask(this)).start();
      break;
    case 11:
      // A null or non-String obj is dropped without a toast.
      if ((paramMessage.obj != null) && ((paramMessage.obj instanceof String)))
        this.activity.showToastText((CharSequence)(String)paramMessage.obj);
      break;
    case 12:
      // Sent through sendBroadcast as a system-wide broadcast.
      this.activity.sendBroadcast(new Intent("com.zaltatro.android.music.musicservicecommand.change_avatar"));
      break;
    case 15:
    {
      // obj must be an UpdateResult, or this cast throws ClassCastException.
      UpdateResult localUpdateResult = (UpdateResult)paramMessage.obj;
      Object localObject1 = new ThreeButtonDialog(this.activity.getActivity());
      ((ThreeButtonDialog)localObject1).setTitleText("更新提示");
      ((ThreeButtonDialog)localObject1).setContentText(this.activity.updateTitle.toString());
      ((ThreeButtonDialog)localObject1).setLeftButtonText("省流量升级");
      ((ThreeButtonDialog)localObject1).setMiddleButtonText("直接升级");
      ((ThreeButtonDialog)localObject1).setRightButtonText("下次再说");
      ((ThreeButtonDialog)localObject1).setMiddleListener(new DownloadDialogClickListener(this));
      // partnerState 0 or 1 gives the left button InstallPartnerClickListener, 2 or 3
      // UsePartnerClickListener; any other state leaves it without a listener.
      if ((localUpdateResult.partnerState == 1) || (localUpdateResult.partnerState == 0))
        ((ThreeButtonDialog)localObject1).setLeftListener(new InstallPartnerClickListener(this, localUpdateResult));
      else if ((localUpdateResult.partnerState == 2) || (localUpdateResult.partnerState == 3))
        ((ThreeButtonDialog)localObject1).setLeftListener(new UsePartnerClickListener(this, localUpdateResult));
      ((ThreeButtonDialog)localObject1).show();
      break;
    }
    case 16:
    {
      // The same prompt as message 15, but obj is a PartnerUpdateInfo, the middle button uses
      // FallbackDownloadClickListener and the left one always gets Partner360ClickListener.
      PartnerUpdateInfo localPartnerUpdateInfo2 = (PartnerUpdateInfo)paramMessage.obj;
      Object localObject2 = new ThreeButtonDialog(this.activity.getActivity());
      ((ThreeButtonDialog)localObject2).setTitleText("更新提示");
      ((ThreeButtonDialog)localObject2).setContentText(this.activity.updateTitle.toString());
      ((ThreeButtonDialog)localObject2).setLeftButtonText("省流量升级");
      ((ThreeButtonDialog)localObject2).setMiddleButtonText("直接升级");
      ((ThreeButtonDialog)localObject2).setRightButtonText("下次再说");
      ((ThreeButtonDialog)localObject2).setMiddleListener(new FallbackDownloadClickListener(this));
      ((ThreeButtonDialog)localObject2).setLeftListener(new Partner360ClickListener(this, localPartnerUpdateInfo2));
      ((ThreeButtonDialog)localObject2).show();
      break;
    }
    default:
      break;
    }
  }
}
