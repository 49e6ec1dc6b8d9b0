/*
 * Dispatcher for the playback screen: each message number maps to one action on the activity, from
 * hiding the controller and ticking progress to download-state updates, seeking, toggling the
 * controller and moving to the next MV. Unknown numbers do nothing.
 */
package com.zaltatro.android.mv;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

class MvPlaybackUiHandler extends Handler
{
  final MVPlaybackActivity activity;

  MvPlaybackUiHandler(MVPlaybackActivity paramMVPlaybackActivity)
  {
    this.activity = paramMVPlaybackActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      break;
    case 1:
      this.activity.hideController();
      break;
    case 2:
      // Progress ticks reschedule themselves onto the next whole second: if updateProgress returns
      // 2350, the next tick comes after 650 ms. The loop stops while progress is paused or the
      // controller is hidden.
      int i = this.activity.updateProgress();
      if ((this.activity.isProgressPaused) || (!this.activity.isControllerShowing))
        break;
      Message localMessage = obtainMessage(2);
      sendMessageDelayed(localMessage, 1000 - i % 1000);
      break;
    case 3:
      this.activity.showPlayFailed();
      this.activity.failedTextView.setText(R.string.get_mv_error);
      // The error report is sent only when the China-IP flag is set; the failed view and text are
      // shown either way.
      if (PlayerBridge.isChinaIpFlag())
        this.activity.reportDownloadError(12);
      break;
    case 4:
      // Both 4 and 5 set the loading percent from arg1; only 4 also runs onPlayNetworkCheck.
      this.activity.updateLoadingPercent(paramMessage.arg1);
      this.activity.onPlayNetworkCheck();
      break;
    case 5:
      this.activity.updateLoadingPercent(paramMessage.arg1);
      break;
    case 6:
      ServiceUtil.seekMv(paramMessage.arg1);
      break;
    case 7:
      // obj must be an Integer; a null obj is ignored.
      if (paramMessage.obj == null)
        break;
      int j = ((Integer)paramMessage.obj).intValue();
      this.activity.downloadProgressView.setProgress(j);
      break;
    case 8:
      // Marks the local file ready, swaps the download controls for the completed view, and posts
      // message 10 to secondaryHandler after 1000 ms in place of any pending one.
      this.activity.isLocalFileReady = true;
      this.activity.downloadMvButton.setVisibility(8);
      this.activity.downloadProgressView.setVisibility(8);
      this.activity.downloadEndView.setEnabled(false);
      this.activity.downloadEndView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.btn_mv_end_download_pressed));
      this.activity.downloadCompleteView.setVisibility(0);
      this.activity.secondaryHandler.removeMessages(10);
      this.activity.secondaryHandler.sendEmptyMessageDelayed(10, 1000L);
      break;
    case 9:
      this.activity.updateDownloadState();
      break;
    case 10:
      this.activity.enableDownloadButton();
      break;
    case 11:
      // The dialog may be null here, so it is checked before being dismissed; the notice is posted
      // either way.
      if (this.activity.saveProgressDialog != null)
        this.activity.saveProgressDialog.dismiss();
      KugouApplication.postInfo("MV缓存完毕");
      break;
    case 12:
      this.activity.showDownloadFailed();
      break;
    case 13:
      this.activity.playController.toggle();
      break;
    case 14:
      this.activity.playNextMv();
    }
  }
}
