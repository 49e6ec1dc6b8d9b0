/*
 * Runs the splash start-up checks on the looper it is given and reports each decision to
 * activity.mainHandler as a message code. In SplashMessageHandler, code 0 shows the restore
 * prompt, 1 launches the main screen, 2 starts the database upgrade and 3 shows the storage-full
 * dialog. Every message first waits for the playback service. Code 0 then checks free space, first
 * start, backup data and the old databases, and otherwise schedules code 1 for no sooner than one
 * second after activity.startTime. Code 1 waits for the skin styles and then asks for launch.
 */
package com.zaltatro.android.app.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinViewFactory;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;

import java.io.File;

class SplashLoadHandler extends Handler
{
	public SplashLoadHandler(SplashActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg)
    {
        // 服务未连接时最多等待6s
		synchronized(ServiceUtil.serviceLock)
		{
			if (!ServiceUtil.isServiceConnected())
			{
				try
				{
					// wait releases serviceLock, so the code that connects the service can take
					// the lock and notify. The wait ends on that notify or after 6000 ms;
					// exceptions are swallowed, so start-up continues either way.
					ServiceUtil.serviceLock.wait(6000);
				}
				catch (Exception e)
				{
				}
			}
		}

		activity.initToast();

        switch (msg.what)
        {
            case 0:
				activity.reportStartStatistics();
				
                // When space runs short, code 3 is sent and none of the later checks run.
                if (!CommonUtils.hasEnoughSpace())
                {
                    activity.mainHandler.sendEmptyMessage(3);
                    return;
                }
                
                // The first-start flag is read once and cleared at once, so loaded is true only
                // for the run that first sees it. The backup prompt below depends on this flag.
                PlaybackManager.loaded = AppStateSettings.getInstance().isFirstStart();
                if (PlaybackManager.loaded)
                {
                    AppStateSettings.getInstance().setFirstStart(false);
                }
                
                // These are the two database files whose joint presence, together with a previous
                // version in range, leads to code 2.
                StringBuilder dbPath1 = new StringBuilder();
                dbPath1.append(activity.getDatabasePath("ShoujiKugouMusic.db").getPath());
                
                StringBuilder dbPath2 = new StringBuilder();
                dbPath2.append(activity.getDatabasePath("kugou_music_phone.db").getPath());
                
                File file1 = new File(dbPath1.toString());
                
                // 存在备份数据时提示恢复
                if (PlaybackManager.loaded && FileUtils.containsData(CommonUtils.getSdcardPath() + "/kugou/.backup/")
                		&& !"com.zaltatro.android.USBTRANSFER".equalsIgnoreCase(activity.launchAction))
                {
                    // This needs all three conditions: a first start, data under /kugou/.backup/
                    // on the SD card, and a launch action other than USBTRANSFER (compared
                    // ignoring case).
                    activity.mainHandler.sendEmptyMessage(0);
                    return;
                }
                
                // 旧数据库存在且版本在范围内时升级数据库
                if (file1.exists() && new File(dbPath2.toString()).exists()
                		&& PlayerBridge.getPreviousVersionCode() <= 5421 && PlayerBridge.getPreviousVersionCode() > 5400) {
                    // Sent only when both old database files exist and getPreviousVersionCode() is in
                    // 5401..5421 inclusive.
                    activity.mainHandler.sendEmptyMessage(2);
                    return;
                }
                
                // 距启动不足1s时补足1s再继续
                long now = System.currentTimeMillis();
                // Example: 300 ms since startTime gives a 700 ms delay. 1000 ms goes through the
                // else branch and gives 0. 1500 ms is over 1000, so the delay is set to 0.
                long timeout = now - activity.startTime;
                if (timeout > 1000) {
                	timeout = 0;
                } else {
                	timeout = 1000 - timeout;
                }
                // This is set only on this path; the early returns above leave showSplash as it
                // was, and launchMain later receives showSplash == 1.
                activity.showSplash = 1;
                Message msg2 = activity.workHandler2.obtainMessage();
                msg2.what = 1;
                // sendMessageDelayed on this handler re-targets the message obtained from
                // workHandler2, so it comes back here as case 1.
                sendMessageDelayed(msg2, timeout);
                break;
            case 1:
            	synchronized(SkinViewFactory.styleMap)
            	{
            		if (SkinViewFactory.stylesLoaded==false)
            		{
            			try
            			{
            				// This is the same bounded wait as for the service: up to 6000 ms
            				// unless stylesLoaded is already true. After that the launch goes
            				// ahead whether or not the styles have loaded.
            				SkinViewFactory.styleMap.wait(6000);
            			}
            			catch (Exception e)
            			{
            			}
            		}
            	}
            	activity.mainHandler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }
	
	final SplashActivity activity;
}
