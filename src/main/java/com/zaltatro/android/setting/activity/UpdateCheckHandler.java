/*
 * Does the settings screen's slow work on the looper passed to its constructor and reports back by
 * posting codes to settingFragment.handler. Code 2 measures cache size, code 4 fetches VIP status,
 * and code 6 runs the update check: it requests version info, stores the returned URLs on the
 * fragment, compares versions and, for a newer version, goes through one of two partner update
 * paths. Results come back as codes 3, 5, 7, 8, 9 or 11 from here, and 10 through
 * UpdateStatusCallback.
 */
package com.zaltatro.android.setting.activity;

import android.content.pm.PackageManager;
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
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.CacheCleaner;
import com.zaltatro.framework.user.VipStatus2;
import com.zaltatro.framework.user.VipStatusFetcher;
import com.zaltatro.tv.android.R;

import java.util.Hashtable;

class UpdateCheckHandler extends Handler {
    final SettingFragment settingFragment;

    public UpdateCheckHandler(SettingFragment settingFragment, Looper looper) {
        super(looper);
        this.settingFragment = settingFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            long[] stat = CacheCleaner.getCacheStats(DirectoryPaths.DEFAULT_CACHE_DIR);
            long[] rstat = CacheCleaner.getCacheStats(DirectoryPaths.RADIO_CACHE_DIR);
            // The second entry of each stats array is added: 3 MB of default cache plus 1 MB of
            // radio cache give a cacheSize of 4 MB.
            this.settingFragment.cacheSize = stat[1] + rstat[1];
            // 移除掉同步更新数据的消息
            settingFragment.handler.removeMessages(3);
            // Because the pending message is removed before sending, a burst of code 2 requests
            // leaves only one code 3 waiting.
            settingFragment.handler.sendEmptyMessage(3);
            break;
        case 4:
            // get VIP status
            VipStatus2 vipStatus2 = new VipStatusFetcher().fetchVipStatus(
                    String.valueOf(PlayerBridge.getListSize()), settingFragment.getBaseActivity());

            // Only status "1" produces a result, posted as code 5 with the returned message text
            // in obj; any other status posts nothing.
            if ("1".equals(vipStatus2.status)) {
                Message m = new Message();
                m.what = 5;
                m.obj = vipStatus2.msg;
                settingFragment.handler.sendMessage(m);
            }
            break;
        case 6:
            // This one message is reused for every outcome of the update check except code 11,
            // which gets its own message.
            Message m = this.settingFragment.handler.obtainMessage();
            Hashtable<String, Object> param = new Hashtable<String, Object>(3);
            param.put("cmd", 500);
            param.put("version", CommonUtils.getVersionName(settingFragment.getBaseActivity()));
            param.put("plat", 0);


            param.put("channel",CommonUtils.readRawResource(settingFragment.getBaseActivity(), R.raw.channel, "GB2312"));
            param.put("oem", "kugou");

            UpdateRequest req = new UpdateRequest(param);

            UpdateInfo result = new UpdateInfo();

            ResponseListener<UpdateInfo> downloadListener = new UpdateResponse();

            KugouHttpClient downloader = KugouHttpClient.create();

            // The first attempt retries on failure; if it still throws, the request is sent again
            // with setUsePrimary(false) on a new client. If both fail, code 7 is posted and the
            // method returns before any fragment URL is changed.
            try {
                downloader.setRetryOnFailure(true);
                downloader.execute(req, downloadListener);
            } catch (Exception e) {
                req.setUsePrimary(false);
                downloader = KugouHttpClient.create();
                try {
                    downloader.execute(req, downloadListener);
                } catch (Exception e1) {
                    m.what = 7;
                    settingFragment.handler.sendMessage(m);
                    return;
                }
            }

            downloadListener.handleResult(result);

            if (result == null) {
                m.what = 7;
                settingFragment.handler.sendMessage(m);
                break;
            }
            // content, url and partner are stored on the fragment; the partner value picks the
            // update route below, and an empty value means there is no partner route.
            settingFragment.mirrorUrl = result.getContent();
            settingFragment.downloadUrl = result.getUrl();

            settingFragment.fallbackUrl = result.getPartner();

            int currentVersion;
            try {
                currentVersion = settingFragment.getAppPackageManager().getPackageInfo(
                        settingFragment.getBaseActivity().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package lookup fails, currentVersion 0 makes any positive server version
                // count as newer.
                currentVersion = 0;
            }

            // Versions are compared as integers: server 120 against installed 118 takes the update
            // path, while 118 against 118 posts code 8.
            if (Integer.valueOf(result.getVersion()) > currentVersion) {
                // With no partner value there is no route to follow, so code 9 is posted.
                if (TextUtils.isEmpty(settingFragment.fallbackUrl)) {
                    m.what = 9;
                    settingFragment.handler.sendMessage(m);
                }
                else {

                    if ("91".equals(settingFragment.fallbackUrl)) {

                        // UpdateSdk is set up once and cached on the fragment, with force update
                        // and silent mode off; its answer comes back through UpdateStatusCallback.
                        if (settingFragment.downloader == null) {
                            settingFragment.downloader = UpdateSdk.getInstance();
                            settingFragment.downloader.setup(settingFragment.getAppContext(), "123");
                            settingFragment.downloader.setForceUpdate(false);
                            settingFragment.downloader.setSilentMode(false);
                        }

                        settingFragment.downloader.checkUpdate(settingFragment.getAppContext(), new UpdateStatusCallback(this));
                    }
                    else if ("360".equals(settingFragment.fallbackUrl)) {
                        // The other partner value sets the channel from a resource integer and
                        // reads the update info straight from PartnerInstaller.
                        PartnerInstaller.getInstance().setChannel(settingFragment.getResources().getInteger(R.integer.update_chanel_360));
                        PartnerUpdateInfo info = PartnerInstaller.getUpdateInfo(settingFragment.getAppContext());

                        // Missing or invalid info posts 9; valid, installable info goes out as
                        // code 11 with the info in obj; valid but not installable info also posts
                        // 9.
                        if ((info == null) || !info.valid) {
                            m.what = 9;
                            settingFragment.handler.sendMessage(m);
                        }
                        else if (info.installable && info.valid) {
                            Message msg1 = settingFragment.handler.obtainMessage();
                            msg1.what = 11;
                            msg1.obj = info;
                            settingFragment.handler.sendMessage(msg1);
                        }
                        else {
                            m.what = 9;
                            settingFragment.handler.sendMessage(m);
                        }
                    }
                    else {
                        // Any other partner value falls back to code 9.
                        m.what = 9;
                        settingFragment.handler.sendMessage(m);
                    }
                }
            }
            else {
                m.what = 8;
                settingFragment.handler.sendMessage(m);
            }

            break;
        default:
            break;
        }
    }
}
