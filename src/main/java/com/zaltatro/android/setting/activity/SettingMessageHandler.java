/*
 * Dispatches each Message by its what code to a UI action on the SettingFragment it holds: VIP
 * dialogs, the cache summary, cache clearing and the update flow. Each update outcome dismisses
 * fragment.updateDialog. Codes 9 to 11 then show the next dialog and clear
 * fragment.updateInProgress under fragment.updateLock. Codes 10 and 11 attach this package's
 * listener classes, which chain into further dialogs and the download. Unlisted codes are ignored.
 */
package com.zaltatro.android.setting.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.android.app.dialog.UpdateDialog;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.setting.dialog.ThreeButtonDialog;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DeviceStatTask;
import com.zaltatro.tv.android.R;
import com.partner.store.update.PartnerUpdateInfo;
import com.market.sdk.update.UpdateResult;

class SettingMessageHandler
  extends Handler
{
  final SettingFragment fragment;
  
  SettingMessageHandler(SettingFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Cases that read message.obj need a String for 5, an UpdateResult for 10 and a
    // PartnerUpdateInfo for 11; any other object fails the cast with ClassCastException.
    switch (message.what)
    {
    default: 
      return;
    case 4: 
      this.fragment.showVipDialog(true, PlayerBridge.getLastSong());
      return;
    case 3: 
      // Uses fragment.cacheSize as it stands when the message arrives; notifyChanged makes the
      // preference redraw with the new text.
      this.fragment.clearCachePref.setSubSummary("当前缓存" + StringUtil.formatSizeMb(this.fragment.cacheSize));
      this.fragment.clearCachePref.notifyChanged();
      return;
    case 1: 
      this.fragment.clearContent();
      Toast.makeText(this.fragment.getAppContext(), "清除缓存文件成功", 0).show();
      return;
    case 5: 
      // The key is the account plus a fixed suffix, so account "abc" gives
      // "abc_userhandselvip_request"; the flag is stored before the broadcast is sent.
      AppStateSettings.getInstance().putBoolean(PlayerBridge.getAccount() + "_" + "userhandselvip_request", true);
      this.fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.auto.login.service"));
      String vipMessage = (String)message.obj;
      this.fragment.showVipDialog(false, vipMessage);
      return;
    case 7: 
      // Codes 7 and 8 end the check without a new dialog: they clear the flag, dismiss the
      // progress dialog and show one message.
      this.fragment.updateInProgress = false;
      this.fragment.updateDialog.dismiss();
      this.fragment.showMessageById(R.string.net_error);
      return;
    case 8: 
      this.fragment.updateInProgress = false;
      this.fragment.updateDialog.dismiss();
      this.fragment.showMessageById(R.string.no_update);
      return;
    case 10: 
      // While the fragment is being removed nothing is done, so no dialog changes and
      // updateInProgress keeps its current value.
      if (!this.fragment.isRemoving())
      {
        this.fragment.updateDialog.dismiss();
        UpdateResult updateResult = (UpdateResult)message.obj;
        StatisticsHelper.start(new DeviceStatTask(this.fragment.getBaseActivity(), 1));
        ThreeButtonDialog dialog = new ThreeButtonDialog(this.fragment.getBaseActivity());
        dialog.setTitleText("更新提示");
        dialog.setContentText(this.fragment.mirrorUrl);
        dialog.setLeftButtonText("省流量升级");
        dialog.setMiddleButtonText("直接升级");
        dialog.setRightButtonText("下次再说");
        dialog.setMiddleListener(new DownloadClickListener(this));
        // states 0 and 1 install or update the partner app first, 2 and 3 use it directly
        if ((updateResult.partnerState != 1) && (updateResult.partnerState != 0))
        {
          // For any state outside 0 to 3 no left listener is set, so the left button only
          // dismisses the dialog.
          if ((updateResult.partnerState == 2) || (updateResult.partnerState == 3)) {
            dialog.setLeftListener(new PartnerConfirmListener(this, updateResult));
          }
        }
        else {
          dialog.setLeftListener(new UpdateConfirmListener(this, updateResult));
        }
        // Showing the dialog and clearing updateInProgress form one block on fragment.updateLock,
        // so code that reads the flag under that lock sees both or neither.
        synchronized (this.fragment.updateLock)
        {
          dialog.show();
          this.fragment.updateInProgress = false;
          return;
        }
      }
      break;
    case 11: 
      if (!this.fragment.isRemoving())
      {
        this.fragment.updateDialog.dismiss();
        PartnerUpdateInfo info = (PartnerUpdateInfo)message.obj;
        StatisticsHelper.start(new DeviceStatTask(this.fragment.getBaseActivity(), 1));
        ThreeButtonDialog dialog = new ThreeButtonDialog(this.fragment.getActivity());
        dialog.setTitleText("更新提示");
        dialog.setContentText(this.fragment.mirrorUrl);
        dialog.setLeftButtonText(info.incrementalUpdate ? "省流量升级" : "高速更新");
        dialog.setMiddleButtonText("直接升级");
        dialog.setRightButtonText("下次再说");
        dialog.setMiddleListener(new UpdateDownloadClickListener(this));
        dialog.setLeftListener(new PartnerSaveClickListener(this, info));
        synchronized (this.fragment.updateLock)
        {
          dialog.show();
          this.fragment.updateInProgress = false;
          return;
        }
      }
      break;
    case 9: 
      if (!this.fragment.isRemoving()) {
        synchronized (this.fragment.updateLock)
        {
          // Case 9 shows a single UpdateDialog instead of the three-button choice, and it also
          // dismisses the old dialog inside the lock.
          this.fragment.updateDialog.dismiss();
          UpdateDialog dialog = new UpdateDialog(this.fragment.getBaseActivity(), this.fragment.downloadUrl, DirectoryPaths.MARKET_DIR + "KugouPlayer.apk", this.fragment.mirrorUrl.toString(), 1);
          dialog.show();
          this.fragment.updateInProgress = false;
        }
      }
      break;
    }
  }
}
