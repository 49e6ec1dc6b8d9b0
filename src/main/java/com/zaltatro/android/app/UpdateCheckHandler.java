package com.zaltatro.android.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.market.sdk.update.UpdateSdk;
import com.partner.store.update.PartnerInstaller;
import com.partner.store.update.PartnerUpdateInfo;
import com.zaltatro.android.app.about.UpdateInfo;
import com.zaltatro.android.app.about.UpdateRequest;
import com.zaltatro.android.app.about.UpdateResponse;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

import java.util.Hashtable;

/**
 * Runs update checks and connectivity checks on the looper it is given, and reports to the
 * activity's uiHandler. Message 14 requests update info, retrying once at the backup address. It
 * then compares the returned version with the installed versionCode and routes a newer version by
 * its partner value: the 91 SDK check, the 360 installer, or message 1. Message 18 checks mobile
 * and Wi-Fi connectivity, then either refreshes the player's network state or stops all downloads.
 * Update results are stored in the activity's updateTitle, updateContent, playUrl and updateSdk
 * fields.
 */
class UpdateCheckHandler extends Handler {
    final MediaActivity activity;

    public UpdateCheckHandler(MediaActivity caller, Looper looper) {
        super(looper);
        this.activity = caller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 14:
                // msg2 is obtained up front and filled in by whichever branch ends the check. The
                // 91 path does not send it; its result comes later through UpdateResultListener.
                final Message msg2 = activity.uiHandler.obtainMessage();

                Hashtable<String, Object> params = new Hashtable<String, Object>(3);
                params.put("cmd", 500);
                params.put("version",
                        CommonUtils.getVersionName(activity.context));
                params.put("plat", 0);
                // The channel value is the text of the raw channel resource, decoded as GB2312.
                params.put("channel", CommonUtils.readRawResource(
                        activity.context, R.raw.channel, "GB2312"));
                params.put("oem", "examplevendor");

                final UpdateRequest request = new UpdateRequest(params);

                final UpdateInfo infoTmp = new UpdateInfo();
                // rs collects the server response. handleResult below copies it into infoTmp,
                // which starts empty.
                final ResponseListener rs = new UpdateResponse();

                final KugouHttpClient client = KugouHttpClient.create();
                // The first attempt goes to the primary address and retries on failure.
                try {
                    // Only this first client retries on failure. The backup client below gets no
                    // retry setting.
                    client.setRetryOnFailure(true);
                    client.execute(request, rs);
                } catch (Exception ex) {
                    // 失败后使用备用地址再请求一次
                    request.setUsePrimary(false);
                    // The second attempt uses a new client. If it also throws, 1 is sent and
                    // break leaves.
                    final KugouHttpClient client2 = KugouHttpClient.create();
                    try {
                        client2.execute(request, rs);
                    } catch (Exception ex2) {
                        msg2.what = 1;
                        activity.uiHandler.sendMessage(msg2);
                        break;
                    }
                }
                // Reached only when one of the two attempts returned without throwing.
                rs.handleResult(infoTmp);

                if (infoTmp != null) {
                    // The mapping is: content goes to updateTitle, url to updateContent, and
                    // partner to playUrl. playUrl then selects the channel branch below.
                    activity.updateTitle = infoTmp.getContent();
                    activity.updateContent = infoTmp.getUrl();
                    activity.playUrl = infoTmp.getPartner();
                    // If the package lookup fails, versionCode stays 0, so any server version
                    // above 0 counts as newer.
                    int versionCode = 0;
                    try {
                        versionCode = activity
                                .getPackageManager().getPackageInfo(
                                        activity.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The comparison is strictly greater. Server 120 against installed 118
                    // continues, while 118 or lower sends 1. getVersion must be decimal integer
                    // text, or Integer.valueOf throws NumberFormatException out of handleMessage.
                    if (Integer.valueOf(infoTmp.getVersion()).intValue() > versionCode) {
                        // 是否需要更新到渠道版本
                        if (TextUtils.isEmpty(activity.playUrl)) {
                            // A null or empty partner value means a newer version with no channel
                            // route, and message 1 is sent.
                            msg2.what = 1;
                            activity.uiHandler.sendMessage(msg2);
                        } else if ("91".equals(activity.playUrl)) { // 需要更新到91渠道
                            // The SDK instance is set up once and kept on the activity. Later
                            // checks reuse it without configuring it again.
                            if (activity.updateSdk == null) {
                                activity.updateSdk = UpdateSdk
                                        .getInstance();
                                activity.updateSdk.setup(activity.getApplicationContext(),
                                        "YOUR_APP_ID");
                                activity.updateSdk.setForceUpdate(false);
                                activity.updateSdk.setSilentMode(false);
                            }
                            // The answer arrives asynchronously in UpdateResultListener. Code 0 or
                            // 1 sends message 1, and code 2 sends message 15 with the result.
                            activity.updateSdk.checkUpdate(activity.getApplicationContext(),
                                    new UpdateResultListener(this));
                        } else if ("360".equals(activity.playUrl)) { // 需要更新到360渠道
                            // The installer's channel is set from the update_chanel_360 integer
                            // resource before the update info is read.
                            PartnerInstaller.getInstance().setChannel(
                                    activity.getResources().getInteger(R.integer.update_chanel_360));
                            PartnerUpdateInfo info = PartnerInstaller.getUpdateInfo(activity.getApplicationContext());
                            // While MediaActivity.isInitialized is true, a missing info is created
                            // and marked installable and valid with size 2570000. The check below
                            // then always sends 16.
                            if (MediaActivity.isInitialized) { // 模拟有可用的更新
                                if (info == null) {
                                    info = new PartnerUpdateInfo();
                                }
                                info.installable = true;
                                info.valid = true;
                                info.size = 2570000L;
                            }
                            // Message 16 with the info attached is sent only when both installable
                            // and valid are set. Every other outcome, including a null info, sends 1.
                            if (info != null && info.valid) {
                                if (info.installable && info.valid) {
                                    msg2.what = 16;
                                    msg2.obj = info;
                                    activity.uiHandler.sendMessage(msg2);
                                } else {
                                    msg2.what = 1;
                                    activity.uiHandler.sendMessage(msg2);
                                }
                            } else {
                                msg2.what = 1;
                                activity.uiHandler.sendMessage(msg2);
                            }
                        } else { // 不需要更新到渠道版本
                            // Any partner value other than "91" or "360" sends message 1.
                            msg2.what = 1;
                            activity.uiHandler.sendMessage(msg2);
                        }
                    } else {
                        msg2.what = 1;
                        activity.uiHandler.sendMessage(msg2);
                    }
                }

                break;

            case 18:
                ConnectivityManager conManger = (ConnectivityManager) activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // When there is no ConnectivityManager, only the download-stop broadcast is sent.
                // BackgroundServiceManager is not notified in that case.
                if (conManger != null) {
                    NetworkInfo netWorkInfo = conManger
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = conManger
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // One connected network is enough. For example, Wi-Fi down with mobile up
                    // still counts as connected and refreshes the network state.
                    if ((netWorkInfo != null && netWorkInfo.isConnected())
                            || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                        PlayerBridge.refreshNetworkState();
                    } else {
                        // The background manager is told the network is gone before the broadcast
                        // asks every download to stop.
                        BackgroundServiceManager.onNetworkChanged(false);
                        activity.sendBroadcast(new Intent("com.zaltatro.android.action.all_download_stop"));
                    }
                } else {
                    activity.sendBroadcast(new Intent("com.zaltatro.android.action.all_download_stop"));
                }
                break;
        }
    }
}
