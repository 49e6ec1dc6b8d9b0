package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.setting.operator.AppSettings;

/**
 * 设备信息同步任务
 *
 */
public class DeviceInfoSyncTask {
	int type;
	String channel;
	Context context;
	
	public DeviceInfoSyncTask(Context context, int type, String channel){
	    this.type = type;
	    this.channel = channel;
	    this.context = context;
	}
	
	/**
	 * Runs synchronously. Network errors are only printed; parsing and applyConfig still run, on a
	 * result left at its defaults if no bytes arrived.
	 */
	public void execute(){
		DeviceInfoSyncRequest request = new DeviceInfoSyncRequest(this);
		DeviceInfoSyncResponseParser parser = new DeviceInfoSyncResponseParser(this);
		DeviceInfoSyncResult result = new DeviceInfoSyncResult();
		
		try {
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.setRetryOnFailure(true);
            httpClient.execute(request, parser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parser.handleResult(result);
        PlayerBridge.applyConfig(result);

        // Auto-download is switched off whenever PlayerBridge reports the device as not synced
        // (isHighQuality reads the flag that applyConfig sets and a user change clears).
        if (!PlayerBridge.isHighQuality()) {
        	AppSettings.getInstance().setAutoDownloadSong(false);
        }
	}
}
